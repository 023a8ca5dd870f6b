/*
 * Draws a 12px border in the application's text color around a LinearLayout that must live in a
 * NotificationViewerActivity.
 */
package app.telmemex.patriotgmc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BorderedView extends LinearLayout {
	NotificationViewerActivity myContext;

	public BorderedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		myContext = (NotificationViewerActivity) context;
		// A LinearLayout skips onDraw by default, which would keep the border from being drawn.
		setWillNotDraw(false);
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        PatriotGMC delegate = (PatriotGMC) myContext.getApplication();
 
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(delegate.textColor));
        paint.setStrokeWidth(12);
        paint.setStyle(Style.STROKE);
        
        // The stroke is centred on its path, so insetting by 6 (half of 12) keeps its outer edge
        // flush with the view's edges.
        canvas.drawRect(6, 6, getWidth() - 6, getHeight() - 6, paint);
    }

}
