/*
 * Text showable holding a string, reporting content type 1, with a settable integer type
 * defaulting to 0.
 */
package app.reader;

public class TxtShowable extends ReaderShowable {
	private int type = 0;

	public TxtShowable(String content){
		this.content = content;
	}

	@Override
	public int getContentType() {
		// 文本类型
		return 1;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
