/*
 * Draws a 3px black rounded border around a LinearLayout with two white lines just inside its top
 * and bottom.
 */
package app.telmemex.patriotgmc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
	RectF borderRect;
	Paint paint = new Paint();
	
	public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

      // The top edge sits at -1, so part of the top stroke lies outside the view's bounds.
      borderRect = new RectF(1, -1, this.getWidth() - 1, this.getHeight() - 1);
      paint.setColor(Color.BLACK);
      paint.setStrokeWidth(3);
      paint.setStyle(Style.STROKE);
      canvas.drawRoundRect(borderRect, 4, 4, paint);


      paint.setStrokeWidth(1);
      paint.setColor(Color.WHITE);
      // Lines are inset by 4, the corner radius; the top one at y 0 overlays the border's top
      // stroke.
      canvas.drawLine(4, 0, this.getWidth() - 4, 0, paint);
      canvas.drawLine(4, this.getHeight() - 3, this.getWidth() - 4, this.getHeight() - 3, paint);
	}
}
