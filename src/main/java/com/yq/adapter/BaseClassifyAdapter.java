/*
 * Generic base for recycler adapters whose holders extend BaseClassifyHolder; it only hands the
 * context to NewRecyclerViewAdapter.
 */
package com.yq.adapter;

import android.content.Context;

import app.holder.BaseClassifyHolder;

import com.yq.ah.NewRecyclerViewAdapter;

public abstract class BaseClassifyAdapter<Holder extends BaseClassifyHolder> extends NewRecyclerViewAdapter<Holder>
{
    public BaseClassifyAdapter(Context context) {
        super(context);
    }

}
