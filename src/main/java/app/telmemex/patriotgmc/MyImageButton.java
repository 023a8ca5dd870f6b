/*
 * Draws an ImageButton with a thin black rounded border, then two white lines just inside its top
 * and bottom edges.
 */
package app.telmemex.patriotgmc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MyImageButton extends ImageButton {
	RectF borderRect;
    /**
     * One Paint is reused for every draw, so each onDraw sets color and width again before each
     * shape.
     */
    Paint paint = new Paint();

    public MyImageButton(Context context) {
          super(context);
    }

    public MyImageButton(Context context, AttributeSet attrs) {
          super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
          super.onDraw(canvas);

          borderRect = new RectF(1, 1, this.getWidth() - 1, this.getHeight() - 1);
          paint.setColor(Color.BLACK);
          paint.setStrokeWidth(1);
          paint.setStyle(Style.STROKE);
          canvas.drawRoundRect(borderRect, 6, 6, paint);
          
          
          paint.setStrokeWidth(1);
          paint.setColor(Color.WHITE);
          // The lines are inset by 6, the corner radius, so they stop where the corners curve; at
          // width 100 they run from x 6 to 94.
          canvas.drawLine(6, 2, this.getWidth() - 6, 2, paint);
          canvas.drawLine(6, this.getHeight() - 3, this.getWidth() - 6, this.getHeight() - 3, paint);
    }
}
