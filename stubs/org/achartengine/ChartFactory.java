// Stand-in for org.achartengine.ChartFactory (AChartEngine): a view drawing the dataset's bars, titles and x labels plainly.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	// Each x slot holds one bar per series side by side, heights scaled to the largest value.
	public static View getBarChartView(Context context, final XYMultipleSeriesDataset dataset,
			final XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		return new View(context) {
			final Paint paint = new Paint();

			@Override
			protected void onDraw(Canvas canvas) {
				int count = dataset.getSeriesCount(), slots = 0;
				double max = 1;
				for (int s = 0; s < count; s++) {
					XYSeries series = dataset.getSeriesAt(s);
					slots = Math.max(slots, series.getItemCount());
					for (int i = 0; i < series.getItemCount(); i++)
						max = Math.max(max, series.getY(i));
				}
				if (slots == 0)
					return;
				// The series titles as a legend on top, each x text label under its slot.
				float slot = getWidth() / (float) slots, bar = slot / (count + 1), h = getHeight() - 20;
				paint.setColor(Color.DKGRAY);
				for (int i = 0; i < slots; i++)
					if (renderer.getXTextLabel((double) i) != null)
						canvas.drawText(renderer.getXTextLabel((double) i), i * slot, getHeight() - 4, paint);
				for (int s = 0; s < count; s++) {
					XYSeries series = dataset.getSeriesAt(s);
					paint.setColor(s < renderer.getSeriesRendererCount()
							? renderer.getSeriesRendererAt(s).getColor() : Color.GRAY);
					canvas.drawText(series.getTitle(), s * getWidth() / (float) count, 12, paint);
					for (int i = 0; i < series.getItemCount(); i++) {
						float left = i * slot + bar * (s + 0.5f);
						canvas.drawRect(left, (float) (h - h * series.getY(i) / max), left + bar, h, paint);
					}
				}
			}
		};
	}
}
