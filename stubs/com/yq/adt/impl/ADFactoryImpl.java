// Stand-in for the TT (Pangle ad network) SDK factory that ADUtil loads by name: every request answers "no ad".
package com.yq.adt.impl;

import com.yq.adt.Adv_Type;

/** The TT (Pangle ad network) factory; see NoAdFactory. */
public class ADFactoryImpl extends NoAdFactory {

    public ADFactoryImpl() {
        super(Adv_Type.tt);
    }
}
