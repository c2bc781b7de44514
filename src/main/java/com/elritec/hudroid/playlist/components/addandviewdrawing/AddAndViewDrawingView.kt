/*
 * Draws annotation shapes over a view and lets the user add more by touch. Saved drawings from a
 * comment thread are kept in a coordinate space defaultMaxWidth units wide and are scaled to the
 * view by ratio. A shape under the finger lives in currentDrawing in view pixels until ACTION_UP
 * runs convertToSave and appends it to sActiveDrawingsArray in server units. Undo and redo move
 * entries between the active and old lists and publish both through the relays. The shape choice,
 * the touch drawing and both lists sit in the companion object, so every instance shares them.
 */
package com.elritec.hudroid.playlist.components.addandviewdrawing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.DrawingElement
import com.elritec.hudroid.core.data.v3.DrawingElement.ShapeType
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.data.v3.PlaylistDrawing
import com.jakewharton.rxrelay.PublishRelay

/**
 * The stroke colours are read with getString from colour resource ids, which lint's resource-type
 * check flags; this suppression allows those calls.
 */
@SuppressLint("ResourceType")
open class AddAndViewDrawingView : View, AddAndViewViewDrawingContract {

    /**
     * Only when true does onDraw paint the local drawings and the shape in progress; server
     * drawings are painted either way.
     */
    var allowDrawing = false
    /** Sized by its parent (the React Native overlay) instead of setHeightAndWidth. */
    var standalone = false
    /**
     * Set by updateThreadDrawings to the number of comments carrying a drawing, and used by
     * getDrawingColor to pick the colour for new local drawings.
     */
    var drawingCounter = 0
    /**
     * Set through setHeightAndWidth; onMeasure reports exactly these sizes and derives ratio from
     * the width.
     */
    var viewHeight = 0
    var viewWidth = 0

    /**
     * Minimum movement in view pixels, on either axis, before a free-draw move adds a segment.
     */
    private val TOUCH_TOLERANCE = 4f
    /**
     * In view pixels and not scaled by ratio: the length of each arrowhead side and half the width
     * of a T-bar's cross-bar.
     */
    private val ARROWHEAD_LENGTH = 25

    /**
     * Five colour strings, later passed to Color.parseColor, so each resource must hold a
     * parseable colour.
     */
    val StrokeColors: Array<String> = arrayOf(
        this.resources.getString(R.color.playlist_drawing_color_1),
        this.resources.getString(R.color.playlist_drawing_color_2),
        this.resources.getString(R.color.playlist_drawing_color_3),
        this.resources.getString(R.color.playlist_drawing_color_4),
        this.resources.getString(R.color.playlist_drawing_color_5)
    )

    /**
     * One shape drawn by the user. Lines, arrows, T-bars and rectangles use pOne as start and pTwo
     * as end; an ellipse uses pOne as centre and pTwo as its two radii. Values are view pixels
     * while drawing and server units after convertToSave.
     */
    class TempDrawing(
            color: String = "#ffe300"
    ) {
        var pOneX = 0f
        var pOneY = 0f
        var pTwoX = 0f
        var pTwoY = 0f
        // Used only for free draw while the finger is down, in view pixels; onDraw strokes it
        // directly for the shape in progress.
        var path = Path()
        // Filled in pairs on each accepted move: the previous touch point, then the midpoint to
        // the new one. drawFree rebuilds the curve from this list.
        var freeDrawPoints: ArrayList<Pair<Float, Float>> = ArrayList()
        // Read when the object is built, so each new drawing after ACTION_UP keeps the last chosen
        // shape.
        var shapeType: ShapeType = savedShape
        var drawingColor: String = color
    }

    /**
     * Shared by every instance of the view. The relays publish the live list objects, which later
     * calls keep changing.
     */
    companion object ShapeDrawables {
        var savedShape = ShapeType.ARROW
        var currentDrawing: TempDrawing = TempDrawing()
        /**
         * Emits the active list after ACTION_UP, undo, redo and clear.
         */
        var sActiveDrawings: PublishRelay<ArrayList<TempDrawing>> = PublishRelay.create()
        /**
         * Committed local drawings in server units, painted in order; undoLast takes from the end.
         */
        var sActiveDrawingsArray = ArrayList<TempDrawing>()
        /**
         * Drawings removed by undoLast; redoLast moves the last one back.
         */
        var sOldDrawings: PublishRelay<ArrayList<TempDrawing>> = PublishRelay.create()
        var sOldDrawingsArray = ArrayList<TempDrawing>()
    }

    /**
     * Drawings from the comment thread, in server units; updateThreadDrawings replaces them.
     */
    var serverDrawings = ArrayList<PlaylistDrawing>()

    /**
     * One stroke paint for every outline. onDraw sets its colour per drawing, and its width
     * follows ratio.
     */
    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Fill for ellipse and rectangle interiors and for the joint dots of replayed free draws.
     */
    var transparentPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stroke width in server units: at ratio 0.1 it draws 4 pixels wide.
     */
    val defaultDrawWidth = 40
    var defaultMaxWidth = 10000f

    /**
     * Server to view multiplier. A view 1000 pixels wide against 10000 units gives 0.1, so a
     * server x of 5000 is drawn at 500.
     */
    var ratio: Float = 1f
    /**
     * View to server multiplier, 10 in that example; convertToSave uses it.
     */
    var inverseRatio: Float = 1f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs )

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    init {
            transparentPaint.color = Color.parseColor(resources.getString(R.color.playlist_drawing_color_trans))
            // Set after the colour, so this alpha of 70 out of 255 overrides any alpha that the
            // colour string held.
            transparentPaint.alpha = 70
            transparentPaint.style = Paint.Style.FILL

            paint.style = Paint.Style.STROKE
            // Cyan is used only until onDraw or updateThreadDrawings sets a drawing colour.
            paint.color = Color.CYAN
    }


    /**
     * Reads "p" as "x1,y1 x2,y2" in server units and draws an arrow whose head sits at the second
     * point. With ratio 0.1, "100,200 3000,200" draws from (10, 20) to (300, 20). A missing "p"
     * draws nothing; a number that does not parse makes toFloat throw.
     */
    fun drawArrow(canvas: Canvas?, element: DrawingElement){

        val atts = element.attributeHashMap
        val origin = atts["p"]?.split(" ")
        val po = origin?.get(0)?.split(",")
        val pt = origin?.get(1)?.split(",")

        val poX = po?.get(0)?.toFloat()?.times(ratio)
        val poY = po?.get(1)?.toFloat()?.times(ratio)

        val ptX = pt?.get(0)?.toFloat()?.times(ratio)
        val ptY = pt?.get(1)?.toFloat()?.times(ratio)

        if(poX != null && poY != null && ptX != null && ptY != null){

            drawArrow(canvas, poX, poY, ptX, ptY)
        }
    }

    /**
     * Reads centre cx, cy and radii rx, ry in server units; if any is missing the ellipse is
     * skipped.
     */
    fun drawEllipse(canvas: Canvas?, element: DrawingElement){

        val atts = element.attributeHashMap

        val cX = atts["cx"]?.toFloat()?.times(ratio)
        val cY = atts["cy"]?.toFloat()?.times(ratio)
        val rX = atts["rx"]?.toFloat()?.times(ratio)
        val rY = atts["ry"]?.toFloat()?.times(ratio)

        if(cX != null && cY != null && rX != null && rY != null){

            drawEllipse(canvas, cX, cY, rX, rY)
        }
    }

    /**
     * "p" holds space-separated "x,y" points in server units; scaling is left to
     * drawFreeAndConvert. A missing "p" leaves the list empty and draws nothing.
     */
    fun drawFree(canvas: Canvas?, element: DrawingElement){

        val atts = element.attributeHashMap
        val origin = atts["p"]?.split(" ")

        val pointsXY: ArrayList<Pair<Float,Float>> = ArrayList()

        origin?.forEach {
            val p = it.split(",")
            pointsXY.add(Pair(p[0].toFloat(), p[1].toFloat()))
        }

        if(pointsXY.isEmpty()){

            return
        }

        drawFreeAndConvert(canvas, pointsXY)
    }

    /**
     * Builds the bounds from centre plus and minus each radius, then fills before stroking so the
     * outline sits on top.
     */
    fun drawEllipse(canvas: Canvas?, cX: Float, cY: Float, rX: Float, rY: Float){

        val leftOne = cX - rX
        val rightOne = cX + rX
        val topOne = cY - rY
        val bottomOne = cY + rY
        var circle = RectF(leftOne, topOne, rightOne, bottomOne)
        canvas?.drawOval(circle, transparentPaint)
        circle = RectF(leftOne, topOne, rightOne, bottomOne)
        canvas?.drawOval(circle, paint)
    }

    /**
     * The head's base lies ARROWHEAD_LENGTH back from the tip along the shaft, and its two ends
     * sit that far out on either side of the shaft. For (0, 0) to (100, 0): the factor is 0.25,
     * the ends are (75, -25) and (75, 25), and both lines meet at (100, 0).
     */
    fun drawArrow(canvas: Canvas?, poX: Float, poY: Float, ptX: Float, ptY: Float) {

        val xDiff = ptX - poX
        val yDiff = ptY - poY

        val length = Math.sqrt((xDiff * xDiff + yDiff * yDiff).toDouble())

        // This local ratio shadows the scale field: it is the share of the shaft taken by the
        // head. When the shaft is no longer than the head it is 1, so the base falls on the start
        // point and the head shrinks with the shaft.
        val ratio = if (ARROWHEAD_LENGTH < length) {
            (ARROWHEAD_LENGTH / length).toFloat()
        } else {
            1f
        }

        val x1 = (1 - ratio) * xDiff
        val x2 = (ratio) * xDiff
        val y1 = (1 - ratio) * yDiff
        val y2 = (ratio) * yDiff

        val pathX1: Float = x1 + y2 + poX
        val pathY1: Float = y1 - x2 + poY
        val pathX2: Float = x1 - y2 + poX
        val pathY2: Float = y1 + x2 + poY

        val path = Path()
        path.moveTo(pathX1, pathY1)
        path.lineTo(ptX, ptY)
        path.lineTo(pathX2, pathY2)

        canvas?.drawPath(path, paint)
        canvas?.drawLine(poX, poY, ptX, ptY, paint)
    }

    /**
     * Rebuilds a smooth curve from the points stored by the touch handler: the start point, then
     * alternating control and midpoint entries, in the coordinates given.
     */
    fun drawFree(canvas: Canvas?, pointsXY: ArrayList<Pair<Float,Float>>){

        if(pointsXY.isEmpty()){

            return
        }

        val path = Path()

        path.moveTo(pointsXY[0].first, pointsXY[0].second)
        // Two points give a straight line. Three give a quad whose control is the last point and
        // whose end is the second. Otherwise the first cubic runs through points 1 and 2 to point
        // 3.
        when (pointsXY.size){
            2 -> {
                path.lineTo(pointsXY[1].first, pointsXY[1].second)
            }
            3 -> {
                path.quadTo(pointsXY[2].first, pointsXY[2].second, pointsXY[1].first, pointsXY[1].second)
            }
            else -> {
                path.cubicTo(pointsXY[1].first, pointsXY[1].second, pointsXY[2].first, pointsXY[2].second, pointsXY[3].first, pointsXY[3].second)
            }
        }

       if(pointsXY.size >= 5){

            // Mirroring point 2 around point 3 makes the next cubic leave point 3 in the direction
            // the last one arrived, so the joint has no kink. (10, 0) around (20, 0) gives (30,
            // 0).
            var lastControl = reflectPoint(pointsXY[2], pointsXY[3])

            // The loop covers even indices up to lastIndex. With 8 points, i = 4 draws a cubic
            // to point 5, and i = 6 draws a cubic to point 7. With 5 points, i = 4 has no
            // following point and draws a line to point 4.
            var loopMax = (4..pointsXY.lastIndex step 2)
            // The size of at least five means lastIndex is at least 4, so end is never null and
            // the fallback of 0 is not reached.
            var end = loopMax.lastOrNull()
            var x = end ?: 0

            for (i in 4..x step 2){

                val p1 = pointsXY[i]
                if(i + 1 > pointsXY.lastIndex){

                    path.lineTo(p1.first, p1.second)
                } else {

                    val p2 = pointsXY[i + 1]

                    path.cubicTo(lastControl.first, lastControl.second, p1.first, p1.second, p2.first, p2.second)
                    // Painted straight onto the canvas before the path is stroked at the end, so
                    // each dot lies under the stroke.
                    canvas?.drawPoint(p2.first, p2.second, transparentPaint)
                    lastControl = reflectPoint(p1, p2)
                }
            }
        }

        canvas?.drawPath(path, paint)
    }

    /** A saved line or T-bar ("p" holds "x1,y1 x2,y2") or rectangle (x, y, width and height), in server units. */
    fun drawShape(canvas: Canvas?, element: DrawingElement) {
        val atts = element.attributeHashMap
        val type = element.getShapeType()
        // A rectangle takes x, y, width and height. Other shapes split "p" on both spaces and
        // commas into a flat x1, y1, x2, y2 list.
        val v = (if (type == ShapeType.RECTANGLE) listOf(atts["x"], atts["y"], atts["width"], atts["height"]) else atts["p"]?.split(" ", ","))
            ?.map { it?.toFloatOrNull()?.times(ratio) ?: return }
        // Fewer than four values draw nothing; any values past the fourth are ignored.
        if (v == null || v.size < 4) return
        // Width and height become the opposite corner. At ratio 1, x 100, y 200, width 300, height
        // 50 gives (100, 200) to (400, 250).
        if (type == ShapeType.RECTANGLE) drawShape(canvas, type, v[0], v[1], v[0] + v[2], v[1] + v[3]) else drawShape(canvas, type, v[0], v[1], v[2], v[3])
    }

    /** Line, T-bar (a line with a cross-bar at its end) or rectangle between two points. */
    fun drawShape(canvas: Canvas?, type: ShapeType, poX: Float, poY: Float, ptX: Float, ptY: Float) {
        when (type) {
            // sort puts left before right and top before bottom, since a drag up or left gives a
            // reversed rectangle. It is filled and then stroked.
            ShapeType.RECTANGLE -> RectF(poX, poY, ptX, ptY).apply { sort() }.let { canvas?.drawRect(it, transparentPaint); canvas?.drawRect(it, paint) }
            ShapeType.TBAR -> {
                // The bar is perpendicular to the line and ARROWHEAD_LENGTH to each side of its end.
                val length = Math.hypot((ptX - poX).toDouble(), (ptY - poY).toDouble()).toFloat().coerceAtLeast(1f)
                val barX = (poY - ptY) / length * ARROWHEAD_LENGTH
                val barY = (ptX - poX) / length * ARROWHEAD_LENGTH
                canvas?.drawLine(poX, poY, ptX, ptY, paint)
                canvas?.drawLine(ptX - barX, ptY - barY, ptX + barX, ptY + barY, paint)
            }
            else -> canvas?.drawLine(poX, poY, ptX, ptY, paint)
        }
    }

    // Functions

    fun getDrawingColor(offset: Int) : String {

        return if (offset > StrokeColors.size - 1){
            StrokeColors[0]
        } else {
            StrokeColors[drawingCounter]
        }
    }

    /**
     * Returns the point opposite p1 at the same distance from around, that is around times two
     * minus p1.
     */
    fun reflectPoint(p1: Pair<Float, Float>, around: Pair<Float, Float>): Pair<Float, Float> {

        val xdiff = p1.first - around.first
        val ydiff = p1.second - around.second

        val nx = around.first + (-1 * xdiff)
        val ny = around.second + (-1 * ydiff)

        return Pair(nx, ny)
    }

    /** Starts over: no drawings, no history, arrows and the first colour. */
    fun reset() {
        // Set before clearDrawings so the fresh currentDrawing it builds starts as an arrow in the
        // first colour.
        savedShape = ShapeType.ARROW
        drawingCounter = 0
        serverDrawings.clear()
        clearDrawings()
    }

    // Undo and Redo

    fun updateRelays(){

        sActiveDrawings.call(sActiveDrawingsArray)
        sOldDrawings.call(sOldDrawingsArray)
    }

    /**
     * The old list must not be empty: taking from lastIndex -1 throws. Callers must check first.
     */
    fun redoLast(){

        sActiveDrawingsArray.add(sOldDrawingsArray[sOldDrawingsArray.lastIndex])
        sOldDrawingsArray.removeAt(sOldDrawingsArray.lastIndex)

        updateRelays()
        invalidate()
    }

    /**
     * Same precondition: the active list must hold at least one drawing.
     */
    fun undoLast(){

        sOldDrawingsArray.add(sActiveDrawingsArray[sActiveDrawingsArray.lastIndex])
        sActiveDrawingsArray.removeAt(sActiveDrawingsArray.lastIndex)

        updateRelays()
        invalidate()
    }

    /**
     * Discards any shape in progress and empties both lists, but leaves serverDrawings in place.
     */
    fun clearDrawings(){

        currentDrawing = TempDrawing(getDrawingColor(drawingCounter))
        sOldDrawingsArray.clear()
        sActiveDrawingsArray.clear()
        updateRelays()
        invalidate()
    }

    override fun clearThreadDrawings(){

        visibility = VISIBLE
        currentDrawing.drawingColor = StrokeColors[0]
        paint.color = Color.parseColor(StrokeColors[0])
        serverDrawings.clear()
        drawingCounter = 0

        invalidate()

        visibility = GONE
    }

    /**
     * Changes the given drawing in place and returns the same object, so it must run once per
     * drawing: a second call would scale the values again. With inverseRatio 10, pOne (50, 80)
     * becomes (500, 800).
     */
    fun convertToSave(drawing: TempDrawing) : TempDrawing {

        //converts the client side (scaled) drawing back into unscaled server side values

        drawing.apply {

            when(shapeType){

                ShapeType.ELLIPSE ->{

                    // Dragging up or left makes the radii negative during ACTION_MOVE. For example
                    // (-30, 20) becomes (30, 20) here before scaling.
                    if(pTwoY < 0f && pTwoX > 0f){

                        pTwoY *= -1
                    } else if(pTwoY < 0f && pTwoX < 0f) {

                        pTwoY *= -1
                        pTwoX *= -1
                    } else if(pTwoY > 0f && pTwoX < 0f) {

                        pTwoX *= -1
                    }

                    pOneX *= inverseRatio
                    pOneY *= inverseRatio
                    pTwoX *= inverseRatio
                    pTwoY *= inverseRatio
                }
                ShapeType.ARROW, ShapeType.LINE, ShapeType.TBAR, ShapeType.RECTANGLE -> {
                    pOneX *= inverseRatio; pOneY *= inverseRatio; pTwoX *= inverseRatio; pTwoY *= inverseRatio
                }
                ShapeType.FREEDRAW ->{

                    var freeDrawPoints2 = ArrayList<Pair<Float,Float>>()
                    for (i in 0 .. freeDrawPoints.lastIndex){

                        freeDrawPoints2.add(freeDrawPoints[i].first *inverseRatio to freeDrawPoints[i].second*inverseRatio)
                    }

                    // Only the point list is scaled; path stays in view pixels, and onDraw uses
                    // the points for committed drawings.
                    freeDrawPoints = freeDrawPoints2
                }
            }
        }

        return drawing
    }

    /**
     * Scales into a new list, so stored server-unit points remain unchanged across redraws.
     */
    fun drawFreeAndConvert(canvas: Canvas?, pointsXY: ArrayList<Pair<Float,Float>>){

        var newPoints = ArrayList<Pair<Float,Float>>()

        for(i in pointsXY){

            newPoints.add(i.first * ratio to i.second * ratio)
        }

        drawFree(canvas, newPoints)
    }

    // Override functions

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        for (drawing in serverDrawings){

            // A drawing with an empty colour is skipped with all its elements.
            if(drawing.color.isNotEmpty()){

                paint.color = Color.parseColor(drawing.color)
                // drawingElementCollection is used when present; otherwise drawingElements is
                // used.
                for (element in drawing.drawingElementCollection ?: drawing.drawingElements){

                    when(element.getShapeType()){

                        ShapeType.ARROW ->{

                            drawArrow(canvas, element)
                        }
                        ShapeType.ELLIPSE ->{

                            drawEllipse(canvas, element)
                        }
                        ShapeType.FREEDRAW ->{

                            drawFree(canvas, element)
                        }
                        ShapeType.LINE, ShapeType.TBAR, ShapeType.RECTANGLE -> drawShape(canvas, element)
                    }
                }
            }
        }

        if(allowDrawing){

            // Every local drawing is painted in one colour, the next one after the existing server
            // drawings.
            paint.color = Color.parseColor(getDrawingColor(drawingCounter))
            for (drawing in sActiveDrawingsArray){

                when(drawing.shapeType){

                    ShapeType.ARROW ->{

                        // Stored values are server units, so each is scaled by ratio here.
                        drawArrow(canvas, drawing.pOneX * ratio, drawing.pOneY * ratio, drawing.pTwoX * ratio, drawing.pTwoY * ratio)
                    }
                    ShapeType.ELLIPSE ->{

                        drawEllipse(canvas, drawing.pOneX * ratio, drawing.pOneY * ratio, drawing.pTwoX * ratio, drawing.pTwoY * ratio)
                    }
                    ShapeType.FREEDRAW ->{

                        drawFreeAndConvert(canvas, drawing.freeDrawPoints)
                    }
                    ShapeType.LINE, ShapeType.TBAR, ShapeType.RECTANGLE ->
                        drawShape(canvas, drawing.shapeType, drawing.pOneX * ratio, drawing.pOneY * ratio, drawing.pTwoX * ratio, drawing.pTwoY * ratio)
                }
            }

            // The shape in progress is still in view pixels and is drawn without scaling.
            when(currentDrawing.shapeType){

                ShapeType.ARROW ->{

                    drawArrow(canvas, currentDrawing.pOneX, currentDrawing.pOneY, currentDrawing.pTwoX, currentDrawing.pTwoY)
                }
                ShapeType.ELLIPSE ->{

                    drawEllipse(canvas, currentDrawing.pOneX, currentDrawing.pOneY, currentDrawing.pTwoX, currentDrawing.pTwoY)
                }
                ShapeType.FREEDRAW ->{

                    canvas.drawPath(currentDrawing.path, paint)
                }
                ShapeType.LINE, ShapeType.TBAR, ShapeType.RECTANGLE ->
                    drawShape(canvas, currentDrawing.shapeType, currentDrawing.pOneX, currentDrawing.pOneY, currentDrawing.pTwoX, currentDrawing.pTwoY)
            }
        }
    }

    /**
     * Ignores the measure specs and reports viewWidth by viewHeight. A width of 1080 gives a ratio
     * of 0.108 and a stroke of 4.32 pixels; a width of 0 gives a ratio of 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (standalone) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        ratio = viewWidth.toFloat() / defaultMaxWidth
        inverseRatio = defaultMaxWidth/ viewWidth.toFloat()
        paint.strokeWidth = defaultDrawWidth.toFloat() * ratio
        setMeasuredDimension(viewWidth, viewHeight)
    }

    // Listeners

    fun setInTouchMode(shouldTouch:Boolean) {

        // When touch is off, a listener that returns false lets touches pass on to other handlers.
        if (!shouldTouch) {
            parent.requestDisallowInterceptTouchEvent(false)
            isFocusableInTouchMode = false
            setOnTouchListener{v, motionEvent ->
                return@setOnTouchListener false
            }

            return
        }

        // Kept by the listener across events: the drag anchor for an ellipse and the last accepted
        // point for free draw.
        var xPosX = 0f
        var xPosY = 0f
        setOnTouchListener { _, motionEvent ->

            parent.requestDisallowInterceptTouchEvent(true)
            isFocusableInTouchMode = true

            // action is compared without masking, so extra-finger events match no branch and are
            // only consumed.
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {

                    val t = currentDrawing.shapeType
                    when (t){

                        ShapeType.ARROW, ShapeType.LINE, ShapeType.TBAR, ShapeType.RECTANGLE ->{

                            // Both points start at the touch, so a tap without moving stores a
                            // zero-length shape.
                            currentDrawing.pOneX = motionEvent.x
                            currentDrawing.pOneY = motionEvent.y

                            currentDrawing.pTwoX = motionEvent.x
                            currentDrawing.pTwoY = motionEvent.y
                        }
                        ShapeType.ELLIPSE ->{

                            xPosX = motionEvent.x
                            xPosY = motionEvent.y
                        }
                        ShapeType.FREEDRAW ->{

                            currentDrawing.path.reset()
                            currentDrawing.path.moveTo(motionEvent.x, motionEvent.y)

                            xPosX = motionEvent.x
                            xPosY = motionEvent.y
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {

                    // Converts to server units and appends, but publishes only the active list;
                    // the old list is left as it is.
                    currentDrawing = convertToSave(currentDrawing)
                    sActiveDrawingsArray.add(currentDrawing)
                    sActiveDrawings.call(sActiveDrawingsArray)

                    // The new drawing gets savedShape and the default colour string.
                    currentDrawing = TempDrawing()
                    invalidate()
                }
                MotionEvent.ACTION_MOVE -> {

                    val t = currentDrawing.shapeType
                    when (t){

                        ShapeType.ARROW, ShapeType.LINE, ShapeType.TBAR, ShapeType.RECTANGLE ->{

                            currentDrawing.pTwoX = motionEvent.x
                            currentDrawing.pTwoY = motionEvent.y
                        }
                        ShapeType.ELLIPSE ->{

                            // The centre is the midpoint of anchor and finger, and the radii are
                            // half the signed extent. Anchor (100, 100) and finger (160, 40) give
                            // centre (130, 70) and radii (30, -30).
                            currentDrawing.pOneX = (motionEvent.x + xPosX)/2
                            currentDrawing.pOneY = (motionEvent.y + xPosY)/2

                            currentDrawing.pTwoX = (motionEvent.x - xPosX)/2
                            currentDrawing.pTwoY = (motionEvent.y - xPosY)/2
                        }
                        ShapeType.FREEDRAW ->{

                            val dx = Math.abs(motionEvent.x - xPosX)
                            val dy = Math.abs(motionEvent.y - xPosY)

                            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

                                // Curves toward the midpoint with the previous touch as control,
                                // so the curve stays smooth while the finger moves on. The same
                                // two points are stored for later replay.
                                currentDrawing.path.quadTo(xPosX, xPosY, (motionEvent.x + xPosX)/2, (motionEvent.y + xPosY)/2)
                                currentDrawing.freeDrawPoints.add(Pair(xPosX, xPosY))
                                currentDrawing.freeDrawPoints.add(Pair((motionEvent.x + xPosX)/2, (motionEvent.y + xPosY)/2))
                                xPosX = motionEvent.x
                                xPosY = motionEvent.y
                            }
                        }
                    }
                    invalidate()
                }
            }

            // Consuming every event keeps the move and up events coming to this listener.
            true
        }
    }

    //Setters
    fun setCurrentShapeType(shapeType: ShapeType) {

        // Also stored in the companion, so drawings built after each ACTION_UP keep this shape.
        savedShape = shapeType
        currentDrawing.shapeType = shapeType
    }

    /** Scale between server units (defaultMaxWidth wide) and a view this wide. */
    fun setMeasurements(width: Int) {
        // Same formula as onMeasure, for the standalone case where onMeasure leaves the scale
        // alone.
        ratio = width.toFloat() / defaultMaxWidth
        inverseRatio = defaultMaxWidth / width.toFloat()
        paint.strokeWidth = defaultDrawWidth.toFloat() * ratio
    }

    fun setHeightAndWidth(height: Int, width: Int){

        this.viewHeight = height
        this.viewWidth = width

        // requestLayout leads to onMeasure, which recomputes ratio and stroke width from the new
        // width.
        this.requestLayout()
    }

    // Update

    override fun updateThreadDrawings(playlistClipCommentThread : PlaylistClipCommentThread) {

        // Counts only comments that carry a drawing. Two of them make local drawings use the third
        // colour, and a null comment list leaves no drawings.
        serverDrawings.clear()
        drawingCounter = 0

        playlistClipCommentThread.playlistClipComments?.filter { it.drawingContent != null }?.forEach {

            drawingCounter += 1
            serverDrawings.add(it.drawingContent)
        }

        paint.color = Color.parseColor(getDrawingColor(drawingCounter))
        currentDrawing.drawingColor = getDrawingColor(drawingCounter)

        invalidate()

        visibility = VISIBLE
    }
}
