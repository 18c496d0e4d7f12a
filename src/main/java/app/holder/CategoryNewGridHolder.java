/*
 * Binds one small-category cell of a grid: an entry label, a hot flag, a middle separator line and
 * a bottom divider. onInitViews finds the four views. onBindItem sets them from a SmallCategory
 * and the holder's posIndex. Recycle, refresh and destroy only report to TestReader. Every
 * lifecycle method first passes an AspectJ JoinPoint, built from the class's static parts, to that
 * aspect's before advice.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewAdapterItem;
import com.app.model.SmallCategory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CategoryNewGridHolder extends BaseHolder{
	//各方法执行前交给TestReader切面的连接点
	private static JoinPoint.StaticPart jpInitViews = null;
	private static JoinPoint.StaticPart jpBindItem = null;
	private static JoinPoint.StaticPart jpRecycleItem = null;
	private static JoinPoint.StaticPart jpRefreshView = null;
	private static JoinPoint.StaticPart jpDestroy = null;
	private View divider;//底部分隔线
	private View line; //中间分隔线
	private TextView entry;
	private ImageView hotFlag;

	static {
		// Sets the static parts once when the class loads, so makeJP never sees them unset in an
		// instance method.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("CategoryNewGridHolder.java", CategoryNewGridHolder.class);
		jpInitViews = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.CategoryNewGridHolder", "android.view.View",
				"view", "", "void"), 29);
		jpBindItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.CategoryNewGridHolder", "", "", "", "void"), 37);
		jpRecycleItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.CategoryNewGridHolder", "", "", "", "void"),
				67);
		jpRefreshView = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.CategoryNewGridHolder", "", "", "", "void"),
				69);
		jpDestroy = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.CategoryNewGridHolder", "", "", "", "void"), 71);
	}

	public CategoryNewGridHolder(View view, Context mContext) {
		super(view, mContext);
	}
	@Override
	protected void onInitViews(View view) {
		JoinPoint point = Factory.makeJP(jpInitViews, this, this, view);
		TestReader.aspectOf().before(point);
		this.divider=find(R.id.item_fg_book_lib_classify_divider);
		this.line=find(R.id.item_fg_book_lib_classify_line);
		this.entry=(TextView) find(R.id.item_fg_book_lib_classify_entry);
		this.hotFlag=(ImageView) find(R.id.item_fg_book_lib_classify_hot_flag);
	}                             

	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(jpBindItem, this, this);
		TestReader.aspectOf().before(point);
		// A null item or null data skips binding. Any other data is cast to SmallCategory, so data
		// of another type throws ClassCastException.
		final NewAdapterItem item=getItem();
		if(item==null){
			return;
		}
		else if(item.getData()==null){
			return;
		}
		
		
		
		SmallCategory smallCategory=(SmallCategory) item.getData();
		
		int itemPos=this.posIndex;
		// Positions that are multiples of three hide the middle line. For example, posIndex 0, 3
		// and 6 hide it, while 1, 2, 4 and 5 show it.
		if((itemPos%3)==0){
			line.setVisibility(View.GONE);
		}
		else{
			line.setVisibility(View.VISIBLE);
		}
		
		// The category itself decides whether the bottom divider is shown.
		if(smallCategory.isHideBaseLine()){
			divider.setVisibility(View.GONE);
		}
		else{
			divider.setVisibility(View.VISIBLE);
		}
		
		// When isNull is true the label is not set, so a reused cell keeps its earlier text.
		if(!smallCategory.isNull()){
			entry.setText(smallCategory.getName());
		}
		
		// For VIP categories the hot flag's visibility is left as it was. Other categories show it
		// when hot and use INVISIBLE, keeping its space, when not.
		if(!smallCategory.isVip()){
			if(smallCategory.isHot()){
				hotFlag.setVisibility(View.VISIBLE);
			}
			else{
				hotFlag.setVisibility(View.INVISIBLE);
			}
		} 
	}                                    
	@Override
	protected void onRecycleItem() {
		JoinPoint point = Factory.makeJP(jpRecycleItem, this, this);
		TestReader.aspectOf().before(point);
	}

	@Override
	protected void onRefreshView() {
		JoinPoint point = Factory.makeJP(jpRefreshView, this, this);
		// Refresh does not rebind, so changed data shows only after onBindItem.
		TestReader.aspectOf().before(point);
	}

	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(jpDestroy, this, this);
		TestReader.aspectOf().before(point);
	}
 
}
