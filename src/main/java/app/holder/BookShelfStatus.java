/*
 * Holds two shelf flags, edit and checked, set together in the constructor and changed through
 * setters. Each getter and setter first builds a JoinPoint from a static part prepared in
 * initJoinPoints and hands it to the TestReader aspect's before advice, then reads or writes its
 * field. Setters box their boolean argument with Conversions.booleanObject because join point
 * arguments are objects.
 */
package app.holder;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookShelfStatus {

	/**
	 * Static parts filled once by initJoinPoints at class initialization.
	 */
	private static JoinPoint.StaticPart isEditPoint = null;
	private static JoinPoint.StaticPart setEditPoint = null;
	private static JoinPoint.StaticPart isCheckedPoint = null;
	private static JoinPoint.StaticPart setCheckedPoint = null;
	private static JoinPoint.StaticPart getDownloadProgressTextPoint = null;
	private static JoinPoint.StaticPart setDownloadProgressTextPoint = null;

	static {
		// Runs before any instance exists, so the accessors always find their static parts set.
		initJoinPoints();
	}

	// Join points handed to the TestReader aspect before each method runs.
	private static void initJoinPoints() {
		Factory factory = new Factory("BookShelfStatus.java", BookShelfStatus.class);
		isEditPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "isEdit", "com.yq.holder.BookShelfStatus", "", "", "", "boolean"), 7);
		setEditPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setEdit", "com.yq.holder.BookShelfStatus", "boolean", "edit", "", "void"),
				10);
		isCheckedPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "isChecked", "com.yq.holder.BookShelfStatus", "", "", "", "boolean"), 13);
		setCheckedPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setChecked", "com.yq.holder.BookShelfStatus", "boolean", "checked", "",
				"void"), 16);
		getDownloadProgressTextPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getDownloadProgressText", "com.yq.holder.BookShelfStatus", "", "", "",
				"int"), 26);
		setDownloadProgressTextPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setDownloadProgressText", "com.yq.holder.BookShelfStatus", "int",
				"downloadProgressText", "", "void"), 29);
	}
	
	public BookShelfStatus(boolean edit, boolean checked) {
		// The constructor sends no join point to the aspect; only the accessors do.
		super();
		this.edit = edit;
		this.checked = checked;
	}

	public boolean isEdit() {
		JoinPoint point = Factory.makeJP(isEditPoint, this, this);
		TestReader.aspectOf().before(point);
		// Returns the stored flag after the advice runs; nothing recomputes it.
		return edit;
	}
	
	public void setEdit(boolean edit) {
		// The primitive argument is boxed so it can sit in the join point's argument array.
		JoinPoint point = Factory.makeJP(setEditPoint, this, this, Conversions.booleanObject(edit));
		TestReader.aspectOf().before(point);
		this.edit = edit;
	}
	
	public boolean isChecked() {
		JoinPoint point = Factory.makeJP(isCheckedPoint, this, this);
		TestReader.aspectOf().before(point);
		return checked;
	}
	
	public void setChecked(boolean checked) {
		// Same boxing as setEdit, done before the field changes so the advice runs while the old
		// value is still stored.
		JoinPoint point = Factory.makeJP(setCheckedPoint, this, this, Conversions.booleanObject(checked));
		TestReader.aspectOf().before(point);
		this.checked = checked;
	}

	private boolean edit;
	private boolean checked;
	private int downloadProgressText=-1;

}
