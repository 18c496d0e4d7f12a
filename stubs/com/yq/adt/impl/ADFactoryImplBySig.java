// Stand-in for the Sig reward-video network SDK factory that ADUtil loads by name: every request answers "no ad".
package com.yq.adt.impl;

import com.yq.adt.Adv_Type;

/** The Sig reward-video network factory; see NoAdFactory. */
public class ADFactoryImplBySig extends NoAdFactory {

    public ADFactoryImplBySig() {
        super(Adv_Type.sig);
    }
}
