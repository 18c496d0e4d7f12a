/*
 * Serializable adapter item holding a category id, name, SmallCategory list and two flags, with
 * Lombok accessors.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BigCategory implements AdapterItem, Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 大分类id
	private String name;// 大分类名字
	private List<SmallCategory> cats;
	private boolean isVip = false;
	private boolean isChecked = false;
	
	public int getHobbyIdByTypename(){
		// falls back to 2 when id is not a number
		int sex = 2;
		// A null id also lands in the catch, since parseInt throws on null; for example "1" gives
		// 1 and "abc" gives 2.
		try {
			sex = Integer.parseInt(id);
		} catch (Exception e) {
		}
		return sex;
	}

}
