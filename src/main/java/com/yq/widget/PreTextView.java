/*
 * Lays out chapter text as a preview page and draws it justified. setText converts the text with
 * ReaderUtil.s2t and splits it into indented paragraphs with createShowableList. spiltToArray then
 * wraps each paragraph to the view width, using handSymbal to move line breaks near punctuation
 * and English words, and keeps at most 100 lines in textList. onDraw reads the same textList
 * through drawArray. A layout made before the view has a width uses a screen-width estimate until
 * reDrawCanvas runs again.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.yq.base.SupperApplication;
import com.pelvivik.core.ReaderUtil;
import com.yq.util.old.BookPathUtils;

import java.util.ArrayList;
import java.util.List;

import text.DensityUtil;
import text.StringUtils;

/**
 * 预览的控件
 *
 */
public class PreTextView extends View {
	/**
	 * 每屏最多显示的行数
	 */
	private final int maxLineNum = 100;
	/**
	 * 基本的画笔对象
	 */
	private Paint mTextPaint;
	/**
	 * 字符集合
	 */
	private List<String> textList = new ArrayList<>();

	/**
	 * 带绘制的文本
	 */
	private String text;
	/**
	 * 章节标题
	 */
	private String chapterTitle = null;

	public PreTextView(Context context) {
		this(context, null);
	}

	public PreTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Every constructor ends here, so the paint exists before setText measures anything.
		init(context);
	}

	private void init(Context ctx) {
		// 设置抗锯齿等
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 设置绘制文字对齐方式
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		// The size is 16 dp converted to pixels; every breakText and measureText width below
		// depends on it.
		mTextPaint.setTextSize(DensityUtil.dip2px(ctx, 16.0f));
		// 设置画笔颜色为黑色
		mTextPaint.setColor(Color.BLACK);
	}

	/**
	 * 绑定数据
	 *
	 * @param text
	 *            文本内容
	 * @param chapterTitle
	 *            章节标题
	 */
	public void setText(String text, String chapterTitle) {
		// The converted text is what is stored, so getText and reDrawCanvas both work on the
		// converted form.
		this.text = ReaderUtil.s2t(text);
		this.chapterTitle = chapterTitle;
		// 清空文本
		textList.clear();
		try {
			// Paragraphs are wrapped one at a time, and both this loop and spiltToArray stop at
			// 100 lines, so a long chapter is never fully wrapped.
			List<String> lines = createShowableList(this.text);
			if (lines != null && lines.size() > 0) {
				for (String line : lines) {
					spiltToArray(line);
					if (textList.size() >= maxLineNum) {
						break;
					}
				}
			}
			invalidate();
		} catch (Exception e) {
			// An exception is printed and swallowed; textList keeps the lines added before it, and
			// invalidate is skipped.
			e.printStackTrace();
		}
	}

	/**
	 * 获得转换后的字符集
	 */
	public String getText() {
		return text;
	}

	/**
	 * Cached line height in pixels, where 0 means not yet computed; drawArray overwrites it on
	 * every draw.
	 */
	private int curLineHeight = 0;

	public int getLineHeight() {
		if (curLineHeight > 0) {
			return curLineHeight;
		}
		try {
			// Height comes from the font metrics with a 1.2 spacing factor; if this throws, 0 is
			// returned and the next call tries again.
			Paint.FontMetrics pfm = ReaderUtil.getFontMetrics(mTextPaint);
			curLineHeight = (int) ReaderUtil.getLineFontHeight(pfm,
					1.2f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return curLineHeight;
	}

	/**
	 * 按当前文本重新排版并绘制
	 */
	public void reDrawCanvas() {
		// Wraps the stored text again against the current width, for example once layout has run
		// after a setText that used the screen-width estimate.
		setText(text, chapterTitle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawArray(canvas);
	}

	private final String TAG = this.getClass().getSimpleName();
	private final String EMPTY_STR = "　　";
	private final int max_Paragraph_size = 2000;
	private final String img_token = "##i#";
	private final String p_token = "##p#";
	private final String EMPTY_STR_2X = "\u3000\u3000";
	private final String EMPTY_STR_1X = "\u3000";

	/**
	 * 绘制文字
	 * 
	 * @param canvas
	 */
	private void drawArray(Canvas canvas) {
		if (textList.size() == 0) {
			return;
		}
		if (this.getBackground() instanceof ColorDrawable) {
			// 获得当前控件的背景色
			ColorDrawable colorDrawable = (ColorDrawable) this.getBackground();
			if (colorDrawable != null) {
				canvas.drawColor(colorDrawable.getColor());
			}
		}

		// 获得可以绘制的最大行数
		int maybeDrawLine = textList.size();
		// 控件实际大小
		final int canShowWidth = canvas.getWidth() - getPaddingLeft()
				- getPaddingRight();

		// 绘制的起始位置
		float dx = getPaddingLeft();
		float dy = 0.0f;

		Paint.FontMetrics pfm = ReaderUtil.getFontMetrics(mTextPaint);

		// The first baseline is the metrics' distance above the baseline plus the top padding.
		dy += (int) ReaderUtil.getABOVE_DISTANCE(pfm) + getPaddingTop();
		// 获得返回的行间距
		curLineHeight = (int) ReaderUtil.getLineFontHeight(pfm,
				1.2f);
		// 遍历需要显示的行
		for (int i = 0; i < maybeDrawLine && !(dy > getHeight()); i++, dy += curLineHeight) {
			// Lines are drawn until the list ends or the baseline passes the view height, moving
			// down one curLineHeight per line.
			String line = textList.get(i);
			char[] letters = line.toCharArray();
			float width = mTextPaint.measureText(letters, 0, letters.length);
			float residueWidth = canShowWidth - width;
			if (residueWidth <= width / letters.length * 2.0f) {
				float diffwidth = (canShowWidth - (width - 0)) * 1.0f
						/ (letters.length - 1);
				float tempDx = dx;
				for (int j = 0; j < letters.length; j++) {
					float charW = mTextPaint.measureText(letters, j, 1);
					// The last character is pushed right by the fraction of its own width that
					// isSymbal gives.
					if (j == letters.length - 1) {
						float _len = isSymbal(letters[letters.length - 1]);
						if (_len > 0) {
							tempDx += charW * _len;
						}
					}
					canvas.drawText(letters, j, 1, tempDx, dy, mTextPaint);
					tempDx += charW + diffwidth;
				}
			} else {
				canvas.drawText(line, dx, dy, mTextPaint);
			}
		}
	}

	/**
	 * 把每一行的字符放入到
	 * 
	 * @param line
	 *            需要拆分的数据
	 */
	private void spiltToArray(String line) {
		if (textList == null) {
			textList = new ArrayList<>();
		}
		// 最外部转换得到的字符数量
		int charNums = line.length();
		// 当前行的
		int charIndex = 0;
		// 控件宽度
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Before layout getWidth returns 0, so the width is estimated as the screen width minus 26
		// dp.
		if (viewWidth == 0) {
			viewWidth = SupperApplication.getScreenWidth() - DensityUtil.dip2px(getContext(), 26);
		}
		// 字符实际宽度
		float nums[] = { 1.0f };
		while (charIndex < charNums) {
			// 画笔测量字符
			int measureNum = mTextPaint.breakText(line, charIndex,
					line.length(), true, viewWidth, nums);
			// Stops when not even one character fits, which would otherwise loop forever.
			if (measureNum <= 0)
				break;
			int tempMeasureNum = handSymbal(measureNum, line, charIndex);
			// handSymbal can return 0, for example when every character scanned is an English
			// letter, and then the breakText count is kept.
			if (tempMeasureNum > 0) {
				measureNum = tempMeasureNum;
			}
			String str = line.substring(charIndex, charIndex + measureNum);
			charIndex += measureNum;
			// This piece becomes the 100th and last line, so "..." is appended if it fits in the
			// space left; otherwise it replaces the last two characters.
			if (textList.size() == 99) {
				// 衍算看看最后一行够不够显示“...“
				char[] strText = str.toCharArray();
				float measureWidth = viewWidth
						- mTextPaint
								.measureText(strText, 0, strText.length);
				if (measureWidth > mTextPaint.measureText("...")) {
					str = str + "...";
				} else {
					//替换最后两个字符
					if (str.length() >= 2) {
						str = str.substring(0, str.length() - 2) + "...";
					} else {
						str = str + "...";
					}
				}
			}
			// 去除章节标题
			if (!(textList.size() < 1 && StringUtils.replaceTrim_R_N(
					chapterTitle).equalsIgnoreCase(
					StringUtils.replaceTrim_R_N(str)))) {
				// Only the very first line of the list is compared with the chapter title,
				// ignoring case and whatever replaceTrim_R_N strips, and it is dropped on a match.
				textList.add(str);
				// 如果满足行高，直接返回结果
				if (textList.size() >= maxLineNum) {
					return;
				}
			}
		}
	}

	/**
	 * 处理标点和英文的问题
	 */
	private int handSymbal(int measureNum, String line, int charIndex) {
		// A break at or past the second-to-last character is left as it is.
		if (charIndex + measureNum >= line.length() - 1) {
			return measureNum;
		}
		String lastStr = line
				.substring(charIndex + measureNum, charIndex + measureNum + 1);
		if (lastStr.equals("，") || lastStr.equals("。") || lastStr.equals("；")
				|| lastStr.equals("、") || lastStr.equals("！")
				|| lastStr.equals("？") || lastStr.equals("”")
				|| lastStr.equals(".") || lastStr.equals(",")) {
			// The next line would start with one of these marks, so one character moves down with
			// it. For example, a break of 20 with a comma at index 20 returns 19.
			return measureNum - 1;
		}
		int offset = 20;
		// 判断是否为英文
		char[] ch = lastStr.toCharArray();
		// When the next line would start with an English letter, the break walks back over up to
		// 20 trailing English letters so that the word moves down whole.
		if (ch.length == 1 && BookPathUtils.isEnglish(ch[0])) {
			int tempMeasureNum = measureNum;
			while (offset > 0 && tempMeasureNum > 0) {
				offset--;
				int beginIndex = charIndex + tempMeasureNum - 1;
				try {
					String lastLetactStr = line.substring(beginIndex,
							charIndex + tempMeasureNum);
					char[] last_Ch = lastLetactStr.toCharArray();
					if (last_Ch.length == 1 && BookPathUtils.isEnglish(last_Ch[0])) {
						tempMeasureNum = tempMeasureNum - 1;
					} else {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			measureNum = tempMeasureNum;
		}
		return measureNum;
	}

	private float isSymbal(char c) {
		String tempStr = String.valueOf(c);
		if (tempStr.equals("，") || tempStr.equals("。") || tempStr.equals("：")
				|| tempStr.equals("！")) {
			return 0.5f;
		} else if (tempStr.equals("“") || tempStr.equals("”")
				|| tempStr.equals("？")) {
			return 0.4f;
		} else {
			return 0f;
		}
	}

	/**
	 * 简单的替换,把换行符替换为指定的格式字符--预处理
	 * 
	 * @param bodystr
	 */
	private String replaceStrForOnLine(String bodystr) {
		// The order matters: p and br tags (any case, optional slash) are replaced first, then
		// each \r or \n, and every one becomes p_token.
		String result = bodystr.replaceAll("<(?i)p[/]?>", p_token)
				.replaceAll("<(?i)br[/]?>", p_token)// 处理\r\n段落连接
				.replaceAll("[\r\n]", p_token)
				.trim();// ***特别要注意处理的顺序，防止干扰段落的判断
		return result;
	}


	/**
	 * 处理段落字符串拼接
	 */
	private void addTxtShowable(ArrayList<String> text, String str) {
		if (str == null || str.length() == 0) {
			return;
		}
		// A placeholder paragraph equal to the one before it is dropped, so repeated empty
		// paragraphs collapse into one.
		if (EMPTY_STR.equals(str) && text.size() > 0
				&& text.get(text.size() - 1).equals(str)) {
			return;
		}
		str = str.trim().replaceAll(EMPTY_STR_1X, "");
		text.add(str.startsWith(EMPTY_STR_1X) ? str : EMPTY_STR_2X + str.trim());
	}

	/**
	 * 根据原始章节内容，列出段落信息
	 * 
	 * @param mChapterContent
	 * @throws Exception
	 *             此处最大2000字分组
	 */
	private ArrayList<String> createShowableList(String mChapterContent)
			throws Exception {
		if (mChapterContent == null || mChapterContent.trim().length() == 0) {
			mChapterContent = EMPTY_STR;
		}
		// 拆分段落
		ArrayList<String> showTxt = new ArrayList<String>();
		// 需要过检查
        String str = replaceStrForOnLine(mChapterContent);
        for (String line : str.split(p_token)) {
            if (line == null || line.trim().length() == 0) {
                continue;
            }
            // A 4500-character paragraph becomes pieces of 2000, 2000 and 500, and each piece is
            // indented as a paragraph of its own.
            if (line.length() > max_Paragraph_size) {
                int index = 0;
                while (index < line.length()) {
                	// 步长
                    int endIndex = index + max_Paragraph_size > line.length() ? line
                            .length()
                            : index + max_Paragraph_size;
                    if (index == endIndex)
                        break;
                    addTxtShowable(showTxt,
                            line.substring(index, endIndex));
                    index = endIndex;
                }
            } else {
                addTxtShowable(showTxt, line);
            }
        }
		// If every piece was blank, the whole preprocessed string becomes the only paragraph.
		if (showTxt.size() == 0) {
			showTxt.add(str);
		}
		return showTxt;
	}

}
