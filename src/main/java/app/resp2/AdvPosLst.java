/*
 * Keeps a list of AdvPos entries and picks one at random in proportion to each entry's weight.
 * addAdvPos fills the list and skips invalid entries and ad ids already present. calc copies the
 * list, sorts the copy with SortAdvPosByWeightDesc and draws a number. It returns the chosen entry
 * with its type, or type none when the list is null or empty.
 */
package app.resp2;

import com.yq.adt.Adv_Type;
import com.yq.adt.SortAdvPosByPri;
import com.yq.adt.SortAdvPosByWeightDesc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 广告位配置列表
public class AdvPosLst implements Serializable{
	private static final long serialVersionUID = 1L;
	// 当前广告位在列表中的广告位配置列表
	private List<AdvPos> apLst;
	// 获取广告位配置列表(已按权重从高到低排序)
	public List<AdvPos> getAdvPosList() {
		// Sorts a copy, so the stored list keeps its insertion order; returns null rather than an
		// empty list when nothing is stored.
		List<AdvPos> sortList = null;
		if (apLst!=null&&apLst.size()>0) {
			sortList = new ArrayList<AdvPos>(apLst);
		}
		if (sortList!=null) {
			Collections.sort(sortList, new SortAdvPosByWeightDesc());
		}
		return sortList;
	}
	/**
	 * 当前广告位配置列表
	 */
	public List<AdvPos> getApLst() {
		return apLst;
	}
	/**
	 * 按优先级排列
	 */
	public static List<AdvPos> sortLst(List<AdvPos> apLst) {
		// Sorts the given list in place and returns that same list.
		Collections.sort(apLst, new SortAdvPosByPri());
		return apLst;
	}
	public CalcResult calc() {
		CalcResult result = new CalcResult();
		// 默认没有广告
		result.setAdv_type(Adv_Type.none);
		List<AdvPos> apLst = getAdvPosList();
		// 广告位为null 或空 返回无广告
		if (apLst==null||apLst.size()==0) return result;
		int allWeight = 0;
		for (AdvPos ap : apLst) {
			allWeight += ap.getWeight();
		}
		// 在1到总权重之间取随机数
		int b = (int) (Math.random()*allWeight) + 1;
		int lastWeight = 0;
		AdvPos selectedAp = null;
		Adv_Type adv_type = Adv_Type.none;
		for (AdvPos a : apLst) {
			lastWeight += a.getWeight();
			if (lastWeight >= b) {
				adv_type = Adv_Type.valueOf(a.getAdv_type_name());
				selectedAp = a;
				break;
			}
		}
		result.setAdvPos(selectedAp);
		result.setAdv_type(adv_type);
		return result;
	}
	public void addAdvPos(AdvPos ap) {
		if (ap==null||ap.isValid()==false) {
			return;
		}
		if (apLst==null) {
			apLst = new ArrayList<AdvPos>();
		}
		// 检查ad是否重复
		boolean isAdReapet = false;
		if (apLst.size()>0) {
			for (AdvPos advPos2 : apLst) {
				if (advPos2.getAdId().equalsIgnoreCase(ap.getAdId())) {
					isAdReapet = true;
					break;
				}
			}
		}
		if (!isAdReapet) {
			// New entries go to the front, so before sorting the most recently added entry comes
			// first.
			apLst.add(0, ap);
		}
	}
	public static class CalcResult {
		private Adv_Type adv_type;
		private AdvPos advPos;
		public Adv_Type getAdv_type() {
			return adv_type;
		}
		public void setAdv_type(Adv_Type adv_type) {
			this.adv_type = adv_type;
		}
		public AdvPos getAdvPos() {
			return advPos;
		}
		public void setAdvPos(AdvPos advPos) {
			this.advPos = advPos;
		}
		public static CalcResult empty() {
			CalcResult calcResult = new CalcResult();
			calcResult.setAdv_type(Adv_Type.none);
			calcResult.setAdvPos(null);
			return calcResult;
		}
	}
}
