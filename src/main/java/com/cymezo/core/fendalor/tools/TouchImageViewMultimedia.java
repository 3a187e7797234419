package com.cymezo.core.fendalor.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pannable, pinch-zoomable view that draws mIcon itself. The drawable is fitted to the view width
 * and centred vertically, and a double tap returns to that fit.
 */
public class TouchImageViewMultimedia extends View {

	//Inicia Variables de clase TouchImageViewMultimedia
	 Handler handle = new Handler();
	  // registrar el tiempo del último clic para manejar doble clic
	 private long lastTouchTime = -1;

	 public TouchImageViewMultimedia(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	 }
	 
	 public TouchImageViewMultimedia(Context context, AttributeSet attrs) {
		 this(context, attrs,0);
	 	   
	 }
	
	/** Factor de escala */ 
	private float mScaleFactor = 1.f, mScaleFactorOrg=1.f;

	/** Detector de gestos de escala (pinza) */
	private ScaleGestureDetector mScaleDetector;

	//Fin Variables de clase TouchImageViewMultimedia
	
	/** Campo que identifica el ** puntero de control ** */
	private static final int INVALID_POINTER_ID = -1;

	/** El icono que se va a dibujar **/
	private Drawable mIcon;

	/** Posición del icono **/
	private float mPosX;
	private float mPosY,mPosXOrg, mPosYOrg;

	/** Última posición del puntero de control **/
	private float mLastTouchX;
	private float mLastTouchY;

	/** Id del puntero de control activo. Se utiliza para recuperarlo **/
	private int mActivePointerId = INVALID_POINTER_ID;
	
	 @Override
	 public boolean onTouchEvent(MotionEvent ev) {
	   if (mScaleDetector == null) {
	    mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
	   }
	   // Permet de déceler les gestes comme pince ou un
	   mScaleDetector.onTouchEvent(ev);

	   //tratamento común para todos los eventos de toque
	   final int action = ev.getAction() & MotionEvent.ACTION_MASK;
	   
	   switch (action) {
	   //click presionado por primera vez, se registra el puntero de control
	    case MotionEvent.ACTION_DOWN: {
	     //Comprobación de doble clic: dos pulsaciones en menos de 250 ms
	     long currentTime = System.currentTimeMillis();
	     // A second ACTION_DOWN within 250 ms of the recorded tap counts as a double tap.
	     // lastTouchTime is not updated here, so any further down within 250 ms of that first tap
	     // also resets the view.
	     if(currentTime-lastTouchTime < 250){
	      // Clearing the active pointer makes the ACTION_MOVE events of this gesture return early,
	      // so the reset position is not dragged.
	      this.mActivePointerId = INVALID_POINTER_ID;
	      //Doble clic (tap): volver a la posición y al factor de escala originales
	      this.mPosX = mPosXOrg;
	      this.mPosY = mPosYOrg;
	      this.mScaleFactor = mScaleFactorOrg;
	      invalidate();
	      return true;
	     }else{
	      lastTouchTime = currentTime;
		     //Drag, Nota: mLastTouchX, mLastTouchY gestionadas en evento move
		
		     final float x = ev.getX();
		     final float y = ev.getY();
		     mLastTouchX = x;
		     mLastTouchY = y;
		     mActivePointerId = ev.getPointerId(0);
		     break;
	     }
	    }
	    
	    case MotionEvent.ACTION_MOVE: {
	     
	     final float x;
	     final float y;
	     if(mActivePointerId == INVALID_POINTER_ID) return true;
	     
	     try{
	       // Obtener el índice del puntero de control
	       final int pointerIndex = ev.findPointerIndex(mActivePointerId);
		     x = ev.getX(pointerIndex);
		     y = ev.getY(pointerIndex);
	     }catch (Exception e) {
	       return true;
	     }

	     // Solo mover si el ScaleGestureDetector no está COMPROBANDO actualmente
	     if (!mScaleDetector.isInProgress()) {
	      // Calcular la distancia en x, y
	        if(mIcon!=null){
		      final float dx = x - mLastTouchX;
		      final float dy = y - mLastTouchY;
		      // limita el posicionamiento de la imagen en la pantalla
		      float leftFinal = mPosX+dx;
		      final float imgW = mIcon.getIntrinsicWidth()*mScaleFactor;
		      final float imgH = mIcon.getIntrinsicHeight()*mScaleFactor;
		      mPosX = leftFinal;
		      mPosY += dy;
		      
		      // Dragging left with the right edge now inside the view. A wider image snaps its
		      // right edge to the view edge, otherwise it snaps to x = 0. Example: view 1000, imgW
		      // 1500, mPosX -600 gives a right edge at 900, so mPosX becomes -500.
		      if(dx<0 && mPosX<=0 && mPosX+imgW < this.getWidth()){
		        if(imgW > this.getWidth()){
		          mPosX = this.getWidth()-imgW;
		        }else{
		          mPosX=0;
		        }
		      }
		      
		      // Mirror of the left-drag rule: when dragging right leaves a gap on the left, the
		      // image is pulled back.
		      if(dx>0 && mPosX+imgW > this.getWidth() && mPosX>0){
		        if(imgW > this.getWidth()){
		          mPosX=0;
		        }else{
		          mPosX = this.getWidth()-imgW;
		        }
		      }
		      
		      if(dy<0 && mPosY<=0 && mPosY+imgH < this.getHeight()){
		        if(imgH > this.getHeight()){
		          mPosY = this.getHeight()-imgH;
		        }else{
		          mPosY=0;
		        }
		      }
		      
		      if(dy>0 && mPosY+imgH > this.getHeight() && mPosY>0){
		        if(imgH > this.getHeight()){
		          mPosY=0;
		        }else{
		          mPosY = this.getHeight()-imgH;
		        }
		      }
		      
		      invalidate();
	        }
	     }
	     mLastTouchX = x;
	     mLastTouchY = y;
	     break;
	    }
	    
	    case MotionEvent.ACTION_UP: {
	     mActivePointerId = INVALID_POINTER_ID;
	     break;
	    }
	    
	    case MotionEvent.ACTION_CANCEL: {
	     mActivePointerId = INVALID_POINTER_ID;
	     break;
	    }
	    case MotionEvent.ACTION_POINTER_UP: {
	     final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) 
	       >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

	     final int pointerId = ev.getPointerId(pointerIndex);
	     if (pointerId == mActivePointerId) {
	      //Esto lee el puntero de control, nos separamos de la pantalla
	      final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
	      mLastTouchX = ev.getX(newPointerIndex);
	      mLastTouchY = ev.getY(newPointerIndex);
	      mActivePointerId = ev.getPointerId(newPointerIndex);
	     }
	     break;
	    }   
	   }       
	   return true;
	 }

	 

	/**
	 * Detector S'échelle Auditeur personnalisée.
	 */
	 private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {          
	  @Override
	  public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
	   if(mIcon!=null){
	    float imgW = mIcon.getIntrinsicWidth()*mScaleFactor;
	    float imgH =mIcon.getIntrinsicHeight()*mScaleFactor;
	    // Pinching scales around the image centre. For 400 px wide at factor 1 pinched to 1.5, the
	    // width becomes 600 and mPosX shifts by -100.
	    mScaleFactor *= scaleGestureDetector.getScaleFactor();

	    // limita el factor de escala entre el original y 5
	    mScaleFactor = Math.max(mScaleFactorOrg, Math.min(mScaleFactor, 5f));
	    
	    float newImgW = mIcon.getIntrinsicWidth()*mScaleFactor;
	    float newImgH =mIcon.getIntrinsicHeight()*mScaleFactor;
	    
	    mPosX +=(imgW-newImgW)/2;
	    mPosY +=(imgH-newImgH)/2;
	    
	    invalidate();
	   }
	   return true;
	  }
	 }
	
	 // Establecer imagendrawable al mIcon para su posterior dibujo
	  @Override
	  public void setBackgroundDrawable(Drawable icon) {
	  mIcon = icon;
	  mIcon.setBounds(0,0, mIcon.getIntrinsicWidth(), mIcon.getIntrinsicHeight());
	  //Center image
	  
	  mScaleFactor = (float)getWidth()/mIcon.getIntrinsicWidth();
	  mPosX = 0;
	  mPosY = (float)getHeight()/2 - mIcon.getIntrinsicHeight()*mScaleFactor/2;

	  // The values saved here are the ones the double tap restores.
	  mPosXOrg = mPosX;
	  mPosYOrg = mPosY;
	  mScaleFactorOrg = mScaleFactor;
	  
	  mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
	  invalidate();
	 }
	  
	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	  if(mIcon!=null){
	   //Center image
	   mScaleFactor = (float)getWidth()/mIcon.getIntrinsicWidth();
		   mPosX = 0;
		   mPosY = (float)h/2 - mIcon.getIntrinsicHeight()*mScaleFactor/2;

	   mPosXOrg = mPosX;
	   mPosYOrg = mPosY;
	   mScaleFactorOrg = mScaleFactor;
	  }
	  super.onSizeChanged(w, h, oldw, oldh);
	 }
	
	 @Override
	 public void onDraw(Canvas canvas) {
	  super.onDraw(canvas);
	  if(mIcon!=null){
		   
		   canvas.save();
	   // Translate before scale, so mPosX and mPosY are in view pixels, not image pixels.
	   canvas.translate(mPosX, mPosY);
	   canvas.scale(mScaleFactor, mScaleFactor);
	   mIcon.draw(canvas);
		   canvas.restore();
	  }
	 }
	
	 
}
