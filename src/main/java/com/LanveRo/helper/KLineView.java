/*
 * Draws a price line chart on a white background. init takes the values and month labels, finds
 * their range, widens it to round bounds and splits it into grid steps. onDraw turns each value
 * into a pixel offset inside a margined plot area, then paints grid lines, axis labels, a thick
 * line through the points, value labels and months. Nothing is drawn until changeIsDisplay(true),
 * and init must already have run, because onDraw uses the paint, rectangle and arrays it creates.
 * changeK swaps in new values while keeping the months and font settings.
 */
package com.LanveRo.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class KLineView extends View {
	private int k_BackGround_Color = Color.WHITE;
	private int k_CodeLine_Color = Color.BLACK;
	private int k_ShowLineDir_Color = Color.GRAY;
	private int k_ShowLineMove_Color = Color.BLACK;
	private int k_ShowText_Color = Color.RED;

	private Paint k_Paint = null;
	private RectF k_ShowRect = null;
	private float k_Horizontal_Count = 6.0f; // 水平线数目
	private float k_Horizontal_Row_H = 0.0f; // 水平分行高度
	private float k_Horizontal_Row_W = 0.0f; // 水平分行宽度

	/**
	 * Raw values, one per column, and their pixel heights above the lowest grid line, filled by
	 * onDraw.
	 */
	private float[] k_Data = null;
	private String[] k_month = null;
	private float[] k_DataToViewOffset = null;

	private float k_maxData = 0.0f;
	private float k_minData = 0.0f;
	/**
	 * Value spanned by one grid step, for example 20 when the axis runs from 1200 to 1300 over 6
	 * lines.
	 */
	private float k_Horizontal_Count_To_Index = 0.0f;

	private boolean isReturn = false;
	private boolean isInit = false;
	private boolean isDisplay = false;

	public KLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化
	 * 
	 * @param data
	 *            浮点数据(不能为null)
	 * @param monthTime
	 *            K线月份(不能为null)
	 * @param textSize
	 *            文字大小
	 * @param fontBold
	 *            为2时加粗字体
	 */
	public void init(float[] data, String[] monthTime, int textSize,
			int fontBold) {
		// A new Paint is built on every call, so changeK also resets the typeface set during
		// drawing.
		k_Paint = new Paint();
		k_ShowRect = new RectF();
		k_Paint.setAntiAlias(true);
		k_Paint.setTextSize(textSize);
		k_month = monthTime;

		if (fontBold == 2) {
			k_Paint.setFakeBoldText(true);
		}

		k_Data = data;
		k_DataToViewOffset = new float[k_Data.length];
		// Both extremes start at the first element, so an empty array throws here.
		k_maxData = k_minData = data[0];
		for (int i = 0; i < k_Data.length; i++) {
			if (k_maxData < data[i]) {
				k_maxData = data[i];
			}

			if (k_minData > data[i]) {
				k_minData = data[i];
			}
		}

		// The axis is widened to whole hundreds, or whole tens for two-digit values. For example,
		// a max of 1234 becomes 1300 and a min of 1234 becomes 1200, a max of 57 becomes 60 and a
		// min of 57 becomes 50. Values below 10 give an axis from 0 to 10.
		k_NumDigit = 0;
		int n_DataMaxNumDigit = getNumDigit((int) k_maxData);
		if (n_DataMaxNumDigit >= 2) {
			// A max already on a hundred still rises by a full 100, so 1200 becomes 1300.
			k_maxData += (100 - (k_maxData % 100));
		} else if (n_DataMaxNumDigit == 1) {
			k_maxData = (float) (((int) (k_maxData / 10) + 1) * 10);
		} else {
			k_maxData = 10.f;
		}
		k_NumDigit = 0;
		int n_DataMinNumDigit = getNumDigit((int) k_minData);
		if (n_DataMinNumDigit >= 2) {
			k_minData -= (k_minData % 100);
		} else if (n_DataMinNumDigit == 1) {
			k_minData = (float) ((int) (k_minData / 10) * 10);
		} else {
			k_minData = 0.0f;
		}

		// Six lines give five gaps: an axis of 1200 to 1300 yields 20 per step.
		k_Horizontal_Count_To_Index = ((k_maxData - k_minData) / (k_Horizontal_Count - 1));
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isDisplay) {
			return;
		}

		float n_ViewW = this.getWidth();
		float n_ViewH = this.getHeight();

		if (!isInit) {
			// 计算区域
			float n_ShowW = n_ViewW - 60 * 1;
			float n_ShowH = n_ViewH - 50 * 1;
			// The margins are 30 px left, 25 px top and bottom, and the right edge sits 40 px
			// inside the view. For a 660 px wide view with 5 values, each column is 600 / 6 = 100
			// px, and points fall at x = 130 to 530.
			k_ShowRect.left = (n_ViewW - n_ShowW) / 2;
			k_ShowRect.top = (n_ViewH - n_ShowH) / 2;
			k_ShowRect.right = k_ShowRect.left + n_ShowW - 10;
			k_ShowRect.bottom = k_ShowRect.top + n_ShowH;
			k_Horizontal_Row_H = n_ShowH / (k_Horizontal_Count + 1);
			k_Horizontal_Row_W = n_ShowW / (k_Data.length + 1);

			// 计算数据显示偏移量
			for (int i = 0; i < k_DataToViewOffset.length; i++) {
				// Scales the value's distance from the axis minimum into pixels. With a minimum of
				// 1200, a step of 20 and a row height of 50, the value 1250 gives 125 px. Because
				// isInit stays false, this whole layout block is recomputed on every draw.
				k_DataToViewOffset[i] = (k_Data[i] - k_minData)
						/ (k_Horizontal_Count_To_Index / k_Horizontal_Row_H);
			}

			isInit = false;
		}

		// 背景
		k_Paint.setColor(k_BackGround_Color);
		k_Paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, n_ViewW, n_ViewH, k_Paint);

		// 提示文字
		k_Paint.setColor(k_CodeLine_Color);
		Paint.FontMetrics fm = k_Paint.getFontMetrics();
		float n_TestW;
		float n_TestH;
		String time = "时间(月)";
		String per = "价格(元/吨)";
		n_TestW = k_Paint.measureText(time);
		n_TestH = fm.bottom - fm.top;
		float n_TestW_ex = k_Paint.measureText(per);
		canvas.drawText(time, k_ShowRect.left - n_TestW / 2,
				k_ShowRect.bottom + n_TestH, k_Paint);

		// The base of this label is bottom minus seven rows, which is the top of the plot area,
		// and it is centred on the right edge.
		canvas.drawText(per, k_ShowRect.right - n_TestW_ex / 2, k_ShowRect.bottom
				- (k_Horizontal_Row_H * (k_Horizontal_Count + 1)), k_Paint);
		// 图形区域
		for (int i = 0; i < k_Horizontal_Count; i++) {
			// Grid line i lies i+1 rows above the bottom and is labelled minimum + i steps. The
			// lowest line therefore matches the axis minimum, and labels are truncated to whole
			// numbers.
			k_Paint.setColor(k_ShowLineDir_Color);
			canvas.drawLine(k_ShowRect.left, k_ShowRect.bottom
					- (k_Horizontal_Row_H * (i + 1)), k_ShowRect.right,
					k_ShowRect.bottom - (k_Horizontal_Row_H * (i + 1)), k_Paint);

			// 右侧固定文字-上下标注
			k_Paint.setTypeface(Typeface.SANS_SERIF);
			k_Paint.setColor(k_ShowLineDir_Color);
			float n_TestH2 = fm.bottom - fm.top;
			// 通过换算获得中间标注数值
			float value = k_minData + k_Horizontal_Count_To_Index * i;
			canvas.drawText("" + Float.valueOf(value).intValue(), k_ShowRect.right + 3,
					k_ShowRect.bottom - (k_Horizontal_Row_H * (i + 1)) + n_TestH2
							/ 2, k_Paint);

		}

		// One vertical line per value; each point sits one row above its offset, so the axis
		// minimum lands on the lowest grid line.
		for (int i = 0; i < k_Data.length; i++) {
			k_Paint.setColor(k_ShowLineDir_Color);
			canvas.drawLine(k_ShowRect.left + k_Horizontal_Row_W * (i + 1),
					k_ShowRect.top, k_ShowRect.left + k_Horizontal_Row_W
							* (i + 1), k_ShowRect.bottom, k_Paint);

			if (i < k_Data.length - 1) {
				k_Paint.setColor(k_ShowLineMove_Color);

				// Each segment is stroked four times, shifted down 0 to 3 px, which draws a line
				// about 4 px thick.
				canvas.drawLine(k_ShowRect.left + k_Horizontal_Row_W * (i + 1),
						k_ShowRect.bottom
								- (k_DataToViewOffset[i] + k_Horizontal_Row_H),
						k_ShowRect.left + k_Horizontal_Row_W * (i + 2),
						k_ShowRect.bottom
								- (k_DataToViewOffset[i + 1] + k_Horizontal_Row_H),
						k_Paint);

				canvas.drawLine(k_ShowRect.left + k_Horizontal_Row_W * (i + 1),
						k_ShowRect.bottom
								- (k_DataToViewOffset[i] + k_Horizontal_Row_H)
								+ 1,
						k_ShowRect.left + k_Horizontal_Row_W * (i + 2),
						k_ShowRect.bottom
								- (k_DataToViewOffset[i + 1] + k_Horizontal_Row_H)
								+ 1, k_Paint);
				canvas.drawLine(k_ShowRect.left + k_Horizontal_Row_W * (i + 1),
						k_ShowRect.bottom
								- (k_DataToViewOffset[i] + k_Horizontal_Row_H)
								+ 2,
						k_ShowRect.left + k_Horizontal_Row_W * (i + 2),
						k_ShowRect.bottom
								- (k_DataToViewOffset[i + 1] + k_Horizontal_Row_H)
								+ 2, k_Paint);
				canvas.drawLine(k_ShowRect.left + k_Horizontal_Row_W * (i + 1),
						k_ShowRect.bottom
								- (k_DataToViewOffset[i] + k_Horizontal_Row_H)
								+ 3,
						k_ShowRect.left + k_Horizontal_Row_W * (i + 2),
						k_ShowRect.bottom
								- (k_DataToViewOffset[i + 1] + k_Horizontal_Row_H)
								+ 3, k_Paint);
			}

			k_Paint.setTypeface(Typeface.SANS_SERIF);
			k_Paint.setColor(k_ShowText_Color);
			// The value label is placed 10 px left of and above its point.
			canvas.drawText("" + Float.valueOf(k_Data[i]).intValue(),
					k_ShowRect.left + k_Horizontal_Row_W * (i + 1) - 10,
					k_ShowRect.bottom
							- (k_DataToViewOffset[i] + k_Horizontal_Row_H)
							- 10, k_Paint);
		}

		/** 填充时间 */
		k_Paint.setColor(k_ShowLineDir_Color);
		// Month labels are centred under their columns; k_month needs at least as many entries as
		// the data.
		for (int i = k_Data.length - 1; i >= 0; i--) {
			n_TestW = k_Paint.measureText(k_month[i]);
			n_TestH = fm.bottom - fm.top;
			canvas.drawText(k_month[i], k_ShowRect.left
					+ k_Horizontal_Row_W * (i + 1) - n_TestW / 2,
					k_ShowRect.bottom + n_TestH, k_Paint);
		}

		k_Paint.setColor(k_ShowLineMove_Color);
		canvas.drawLine(k_ShowRect.left, k_ShowRect.bottom, k_ShowRect.right,
				k_ShowRect.bottom, k_Paint);
		canvas.drawLine(k_ShowRect.right, k_ShowRect.top, k_ShowRect.right,
				k_ShowRect.bottom, k_Paint);
	}

	private int k_NumDigit;

	/**
	 * Counts in the shared k_NumDigit field, so the caller must reset that field to 0 before each
	 * call. The result is one less than the digit count for two or more digits and 0 for one
	 * digit. For 1234 it counts 1, 2, 3 and returns 3; for 57 it returns 1.
	 */
	public int getNumDigit(int num) {
		k_NumDigit++;
		if (num / 10 == 0) {
			return 0;
		}

		return (num / 10) < 10 ? k_NumDigit : getNumDigit(num / 10);
	}

	/**
	 * Only stores the flag and does not ask the view to redraw.
	 */
	public void changeIsDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	/**
	 * 更换K线数据，月份、文字大小和粗细沿用init所给
	 * 
	 * @param data
	 *            浮点数据
	 */
	public void changeK(float[] data) {
		// The text size is cast to int, and the bold state is mapped back to the 2 or 1 code that
		// init expects.
		init(data, k_month, (int) k_Paint.getTextSize(), k_Paint.isFakeBoldText() ? 2 : 1);
	}
}
