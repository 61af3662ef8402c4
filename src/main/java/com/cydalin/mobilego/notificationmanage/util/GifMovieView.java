/*
 * Plays a GIF resource as an animated View by decoding it into an android.graphics.Movie and
 * redrawing it frame by frame. The constructors read the resource id and the paused and oneShot
 * flags from styled attributes, then decode the movie. onMeasure shrinks the movie to fit the
 * measure specs, and onLayout centres it. Each onDraw that is not paused advances movieTime from
 * the uptime clock, draws that frame and schedules the next draw. The visibility callbacks
 * maintain the visible flag, and that flag gates every self-scheduled redraw, so the loop stops
 * while the view is hidden.
 */
package com.cydalin.mobilego.notificationmanage.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.cydalin.mobilego.R;

/**
 * 描述: 提供播放软gif动画的view
 */
public class GifMovieView extends View {
	public Movie movie;
	public int gifResId;
	
	public long movieStartTime;         //影片开始的时间.
	/**
	 * Position inside the movie in milliseconds. It is computed modulo the duration while playing
	 * and kept while paused, so playback can resume from it.
	 */
	public int movieTime = 0;           //影片当前的播放时间.
	public int movieWidth;              //影片的宽度.
	public int movieHeight;             //影片的高度.
	public volatile boolean paused = false;
	public volatile boolean oneShot = false;
	/**
	 * Factor of 1 or less computed in onMeasure. drawFrame scales the canvas by it.
	 */
	public float scale;            	 //显示时使用的比例.
	public float movieTop;              //影片左上角的Y坐标.
	public float movieLeft;             //影片左上角的X坐标.
	/**
	 * Written by onLayout and the three visibility callbacks. invalidateView only requests a
	 * redraw while this is true.
	 */
	public boolean visible = true;

    public GifMovieView(Context context) {
    	this(context, null);
    }
    

    public GifMovieView(Context context, AttributeSet attrs) {
    	this(context, attrs, R.attr.gifMoviewViewStyle);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	initAttributes(context, attrs, defStyle);
    }
    
    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
    	// Forces software rendering for this view on API 11 and above, before anything is drawn.
    	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
    		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    	}
    	
    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle, R.style.Widget_GifMoviewView);
    	// Falls back to -1 when the attribute is absent. In that case no movie is decoded and
    	// onDraw draws nothing until setMovie or setMovieResource supplies one.
    	gifResId = a.getResourceId(R.styleable.GifMoviewView_gif, -1);
    	paused = a.getBoolean(R.styleable.GifMoviewView_paused, false);
    	oneShot = a.getBoolean(R.styleable.GifMoviewView_oneshot, false);
    	a.recycle();
		if(gifResId != -1)
			movie = decodeMovie(gifResId);
    }

    /**
     * GET the Movie object from the view
     */
	public Movie getMovie() {
		return movie;
	}

	/**
	 * Sets the Movie object to the view.
	 */
	public void setMovie(Movie movie) {
		this.movie = movie;
		requestLayout();
	}
	
	/**
	 * Sets view's source from resource.
	 */
	public void setMovieResource(int movieResourceId) {
		this.gifResId = movieResourceId;
		this.movie = decodeMovie(gifResId);
		requestLayout();
	}

	private Movie decodeMovie(int resId) {
		// The stream is closed in finally whether decoding succeeds or throws. A failure to close
		// is ignored.
		InputStream is = getResources().openRawResource(resId);
		try {
			return Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
	
	/**
	 * 设置影片模式.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
		if (!paused) {
			// Moves the start time back by the time already played so that playback continues from
			// the same frame. Paused at 700 ms with uptime 10000, the new start is 9300, and the
			// next update gives 700 again.
			movieStartTime = android.os.SystemClock.uptimeMillis() - movieTime;
		}
		invalidate();
	
	}
	
	/**
	 * Set movie current time.
	 */
	public void setMovieTime(int time) {
		movieTime = time;
		invalidate();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			final int movieWidth = movie.width();
			final int movieHeight = movie.height();
			
			float scaleW = 1;
			if(MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
				if(movieWidth > maximumWidth) {
					// Ratio by which the movie overflows its bound. It is used only when the bound
					// is not UNSPECIFIED.
					scaleW = (float) movieWidth / (float)maximumWidth;
				}
			}
			
			float scaleH = 1;
			if(MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
				if(movieHeight > maximumHeight) {
					scaleH = (float) movieHeight / (float)maximumHeight;
				}
			}
			
			// The larger overflow sets one uniform scale, so the aspect ratio is kept. A 400x300
			// movie with bounds 200 and 600 gives scaleW 2 and scaleH 1, so scale is 0.5 and the
			// measured size is 200x150. A movie that fits keeps scale 1.
			scale = 1f / Math.max(scaleW, scaleH);
			this.movieWidth = (int)(movieWidth * scale);
			this.movieHeight = (int)(movieHeight * scale);
			setMeasuredDimension(this.movieWidth, this.movieHeight);
		} else {
			setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Centres the scaled movie inside the space actually given to the view.
		movieLeft = (getWidth() - movieWidth) / 2f;
		movieTop = (getHeight() - movieHeight) / 2f;
		visible = getVisibility() == View.VISIBLE;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onScreenStateChanged(int)
	 */
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		visible = screenState == SCREEN_STATE_ON;
		invalidateView();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onVisibilityChanged(android.view.View, int)
	 */
	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == VISIBLE;
		invalidateView();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onWindowVisibilityChanged(int)
	 */
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == VISIBLE;
		invalidateView();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(movie == null) {
			//Movie尚未载入，不需要做任何事请。
			return;
		}
		
		if(oneShot) {
			long now = android.os.SystemClock.uptimeMillis();
			// A one-shot movie stops once the elapsed time passes one duration. It redraws its
			// last computed frame without advancing or scheduling another draw, so the animation
			// ends there.
			if(movieStartTime > 0 && (now - movieStartTime) > movie.duration()) {
				drawFrame(canvas);
				return;
			}
		}
      
		
		if (!paused) {
			updateMovieTime();
			drawFrame(canvas);
			// Re-arms the draw loop only while the view is visible.
			invalidateView();
		} else {
			drawFrame(canvas);  
		}
    }
    
	/**
	 * 帮助函数去设置movieTime到一个合适的值，基于图像开始的时间
	 */	
	public final void updateMovieTime() {
		long curTime = android.os.SystemClock.uptimeMillis();
		// Zero means playback has not started yet. The first update anchors the start time at the
		// current time.
		if (movieStartTime == 0) {
			movieStartTime = curTime;
		}
		
		int dur = movie.duration();
		if (dur == 0) {
			// A zero duration is replaced by 1000 ms so the modulo below cannot divide by zero.
			dur = 1000;
		}
		
		// Elapsed time wraps to loop the movie. For example, 2500 ms elapsed with a 1000 ms
		// duration gives 500.
		movieTime = (int) ((curTime - movieStartTime) % dur);
	}
	
	/**
	 * Draws the frame,with regard to current time.
	 * 
	 * @param canvas - Canvas to draw on. 
	 */
	public final void drawFrame(Canvas canvas) {
    	movie.setTime(movieTime);
    	canvas.save();
    	// The canvas is scaled, so the offsets are divided by scale to land at unscaled pixel
    	// positions. For example, movieLeft 10 at scale 0.5 is drawn at 20 in scaled space, which
    	// lands at pixel 10.
    	canvas.scale(scale, scale);
    	movie.draw(canvas, movieLeft/scale, movieTop/scale);
    	canvas.restore();  
	}
	/**
	 * Provide a seamless support for android 4.1+ and lower versions.
	 */
	public final void invalidateView() {
		if(visible) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// On API 16 and above the redraw is aligned with the next animation frame.
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
	}

}
