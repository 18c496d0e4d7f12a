// Stand-in for the GDT (Tencent ad network) SDK factory that ADUtil loads by name: every request answers "no ad".
package com.yq.adt.impl;

import com.yq.adt.Adv_Type;

/** The GDT (Tencent ad network) factory; see NoAdFactory. */
public class ADFactoryImplByGDT extends NoAdFactory {

    public ADFactoryImplByGDT() {
        super(Adv_Type.gdt);
    }
}
