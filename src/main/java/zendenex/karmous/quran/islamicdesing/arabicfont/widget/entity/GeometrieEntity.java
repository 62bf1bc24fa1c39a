package zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.GeometrieType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ShapesAttribues;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;

/**
 * Draws a shape entity whose size is kept in pixels and as fractions of the canvas in
 * ShapesAttribues; the setters keep both in step.
 */
public class GeometrieEntity extends MotionEntity {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOverlay;

    private Bitmap bitmapPattern;
    //path
    private final Path mPath;
    private ShapesAttribues mShapesAttribues;
    private int wEntity;
    private int hEntity;


    /**
     * Recycles the bitmap held so far before taking the new one, so only the latest pattern stays
     * alive.
     */
    public void setPattern(Bitmap pattern){
        Bitmap old=bitmapPattern;
        if(old!=null&&!old.isRecycled())old.recycle();
        bitmapPattern=pattern;
        paintOverlay.setShader(new BitmapShader(bitmapPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }
    public GeometrieEntity(Layer layer, int canvasWidth, int canvasHeight, ShapesAttribues shapesattr) {
        super(layer, canvasWidth, canvasHeight);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paintOverlay = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOverlay.setStyle(Paint.Style.FILL_AND_STROKE);
        paintOverlay.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        if(layer.getBlendingModel()!=null)
            paintOverlay.setAlpha(layer.getBlendingModel().getOpacity());

        this.mShapesAttribues = shapesattr;

        // Square types take their side from the smaller canvas side. For example, 0.5 on a
        // 1080x1920 canvas gives 540x540.
        if(getShapesAttribues().getTypeShape()<GeometrieType.RECT.ordinal()){// shapes before RECT are kept square

            wEntity=hEntity=(int)(shapesattr.getW()*Math.min(canvasWidth,canvasHeight));

        }else{

            // Other types scale each axis on its own. For example, w 0.5 and h 0.25 on 1080x1920
            // give 540x480.
            wEntity=(int)(shapesattr.getW()*canvasWidth);
            hEntity=(int)(shapesattr.getH()*canvasHeight);
        }



        holyScale=1f;
        mPath = new Path();
        updateDimension();
    }
    public GeometrieEntity(Layer layer, int canvasWidth, int canvasHeight, ShapesAttribues shapesattr, int wEntity, int hEntity, Bitmap patternBitmp) {
        super(layer, canvasWidth, canvasHeight);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paintOverlay = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOverlay.setStyle(Paint.Style.FILL_AND_STROKE);
        if(layer.getBlendingModel()!=null)
            paintOverlay.setAlpha(layer.getBlendingModel().getOpacity());

        paintOverlay.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        if(patternBitmp!=null){
            // A mutable copy is held, so the recycle in setPattern never reaches the caller's
            // bitmap.
            bitmapPattern=patternBitmp.copy(patternBitmp.getConfig(),true);
            paintOverlay.setShader(new BitmapShader(bitmapPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }

        mPath = new Path();

        this.mShapesAttribues = shapesattr;


        this.wEntity=wEntity;
        this.hEntity=hEntity;

        holyScale=1f;
        updateDimension();
    }


    /**
     * Width goes into srcPoints[2] and [4], height into [5] and [7]; the origin entries are left
     * untouched.
     */
    private void updateDimension() {
        srcPoints[2]=wEntity;
        srcPoints[4]=wEntity;

        srcPoints[5]=hEntity;
        srcPoints[7]=hEntity;
    }


    public ShapesAttribues getShapesAttribues() {
        return mShapesAttribues;
    }

    public void updateW(float w) {
        mShapesAttribues.setW(w);
        wEntity=(int) (w*canvasWidth);
        srcPoints[2]=wEntity;
        srcPoints[4]=wEntity;

        // Square types copy the width fraction and pixel size into the height.
        if(getShapesAttribues().getTypeShape()<GeometrieType.RECT.ordinal()){// shapes before RECT are kept square

            mShapesAttribues.setH(w);
            hEntity=wEntity;

            srcPoints[5]=hEntity;
            srcPoints[7]=hEntity;
        }
    }

    public void updateX(float x) {

        srcPoints[0]=x;
        srcPoints[6]=x;
    }

    public void updateTop(float y) {
        // The fraction is scaled to canvas height and truncated to whole pixels, so 0.25 on 1920
        // gives 480.
        float ys=(int) (y*canvasHeight);
        srcPoints[1]=ys;
        srcPoints[3]=ys;
    }

    public void updateH(float h) {

        mShapesAttribues.setH(h);
        hEntity=(int) (h*canvasWidth);

        srcPoints[5]=hEntity;
        srcPoints[7]=hEntity;


        if(getShapesAttribues().getTypeShape()<GeometrieType.RECT.ordinal()){// shapes before RECT are kept square

            mShapesAttribues.setW(h);
            wEntity=hEntity;

            srcPoints[2]=wEntity;
            srcPoints[4]=wEntity;
        }
    }

    /**
     * Recomputes the pixel size from the stored fractions with the current canvas size, using the
     * constructor's rule.
     */
    public void updateSize() {
        if(getShapesAttribues().getTypeShape()<GeometrieType.RECT.ordinal()){// shapes before RECT are kept square
            wEntity=hEntity=(int)(getShapesAttribues().getW()*Math.min(canvasHeight,canvasWidth));
        }  else{
            hEntity=(int)(getShapesAttribues().getH()*canvasHeight);
            wEntity=(int)(getShapesAttribues().getW()*canvasWidth);
        }

        srcPoints[5]=hEntity;
        srcPoints[7]=hEntity;
        srcPoints[2]=wEntity;
        srcPoints[4]=wEntity;

    }



    /**
     * Reverse of updateSize: pixels are stored and fractions written back. The 1f forces float
     * division, so 540 on width 1080 gives 0.5.
     */
    public void set_w_and_h_Entity(int wE,int hE) {
        hEntity=hE;
        mShapesAttribues.setH((1f*hEntity)/canvasHeight);
        srcPoints[5]=hEntity;
        srcPoints[7]=hEntity;

        wEntity=wE;
        mShapesAttribues.setW((1f*wEntity)/canvasWidth);
        srcPoints[2]=wEntity;
        srcPoints[4]=wEntity;
    }

    /**
     * Same outline as the seven-argument overload, but lefty, bottomx, bottomy and centrex shift
     * the edges so they can slant.
     */
    public void RoundedRect(float left, float top, float right, float lefty, float bottomx, float bottomy,float centrex,float bottom, float convex, float concavex, boolean concave) {
        if (convex < 0) convex = 0;
        if (concavex < 0) concavex = 0;

        float width = right - left;
        float height = bottom - top;

        if (convex  > width / 2) convex  = width / 2;
        if (concavex  > height / 2) concavex = height / 2;

        //Making the Drawing Easier by Establishing Variables
        float w = Math.abs(width) - 2*convex;
        float w2 = bottomx - right;
        float w3 = Math.abs(bottomx - centrex) - 2*convex;
        float w4=centrex-left;
        float h = Math.abs(height)- 2*concavex;
        float h3=bottom -bottomy;
        float h4=Math.abs(bottomy-lefty) - 2*concavex;


        mPath.moveTo(right,lefty+concavex);


        mPath.rQuadTo(0,-concavex,-convex,-concavex);


        mPath.rLineTo(-w,-(lefty-top));


        mPath.rQuadTo(-convex,0,-convex,concavex);


        mPath.rLineTo(w4,h);

        if (concave){


        mPath.rLineTo(0,concavex);


        mPath.rLineTo(width,0);

        mPath.rLineTo(0,-concavex);
        } else{

            mPath.rQuadTo(0,concavex,convex,concavex);

            mPath.rLineTo(w3,-h3);

            mPath.rQuadTo(convex,0,convex,-concavex);

        }


        mPath.rLineTo(-w2,-h4);
        mPath.close();

    }

    /**
     * Appends one closed contour to mPath, starting at the right edge and drawing the top corners
     * first. When rotate is true, the bottom corners are square.
     */
    public void RoundedRect(float left, float top, float right, float bottom, float convex, float concave, boolean rotate) {
        if (convex < 0) convex = 0;
        if (concave < 0) concave = 0;

        float width = right - left;
        float height = bottom - top;

        // Corner sizes are capped at half the side so w and h stay non-negative. For example,
        // width 100 with convex 70 gives convex 50 and w 0.
        if (convex  > width / 2) convex  = width / 2;
        if (concave  > height / 2) concave = height / 2;

        //Making the Drawing Easier by Establishing Variables
        float w = width - 2*convex;
        float h = height- 2*concave;


        mPath.moveTo(right,top+concave);


        mPath.rQuadTo(0,-concave,-convex,-concave);


        mPath.rLineTo(-w,0);


        mPath.rQuadTo(-convex,0,-convex,concave);


        mPath.rLineTo(0,h);

        if (rotate){


            mPath.rLineTo(0,concave);


            mPath.rLineTo(width,0);


            mPath.rLineTo(0,-concave);
        } else{

            mPath.rQuadTo(0,concave,convex,concave);

            mPath.rLineTo(w,0);

            mPath.rQuadTo(convex,0,convex,-concave);

        }


        mPath.rLineTo(0,-h);
        mPath.close();

    }
}
