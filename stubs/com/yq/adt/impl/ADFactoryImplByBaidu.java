// Stand-in for the Baidu ad network SDK factory that ADUtil loads by name: every request answers "no ad".
package com.yq.adt.impl;

import com.yq.adt.Adv_Type;

/** The Baidu ad network factory; see NoAdFactory. */
public class ADFactoryImplByBaidu extends NoAdFactory {

    public ADFactoryImplByBaidu() {
        super(Adv_Type.bai_du);
    }
}
