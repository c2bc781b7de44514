/*
 * Connects a native drawing view to React in both directions. It listens to the active drawings
 * stream, converts each drawing into a NativeDrawing with string coordinates, and posts the list
 * with one color as an onDrawingsUpdated event. In the other direction, setNativeProps reads the
 * mode, shape type, saved drawings and undo/redo counters sent from React and applies them to the
 * inherited drawing state. The stream subscription is kept in one field so that construction,
 * attach and detach can start and stop it without creating a second one.
 */
package com.elritec.hudroid.react

import android.content.Context
import com.elritec.hudroid.core.data.v3.DrawingElement
import com.elritec.hudroid.core.data.v3.DrawingKeyValuePair
import com.elritec.hudroid.core.data.v3.PlaylistDrawing
import com.elritec.hudroid.playlist.components.addandviewdrawing.AddAndViewDrawingView
import com.elritec.jarvis.brownfield.BrownfieldReact
import com.elritec.jarvis.brownfield.BrownfieldView
import rx.Subscription

class NativeDrawingOverlayView(context: Context) : AddAndViewDrawingView(context), BrownfieldView {

    private var activeDrawingsSubscription: Subscription? = null
    /**
     * This field and the next hold the highest undo and redo counters already acted on;
     * setNativeProps compares incoming keys against them so that each increase triggers one step.
     */
    private var previousUndoKey: Int = 0
    private var previousRedoKey: Int = 0

    init {
        reset()
        standalone = true
        // The subscription starts here, before the view is attached, which is why
        // onAttachedToWindow subscribes only when the field is null.
        subscribeActiveDrawings()
    }

    private fun subscribeActiveDrawings() {
        // Dropping any earlier subscription first keeps a single listener, so one change never
        // posts two events.
        activeDrawingsSubscription?.unsubscribe()
        // Forward every change of the active drawings to React
        activeDrawingsSubscription = sActiveDrawings.subscribe { tempDrawings ->
            val color = tempDrawings.firstOrNull()?.drawingColor ?: "#ffe300"
            // The when is used as an expression over the enum, so a new ShapeType needs a branch
            // here before this compiles.
            val drawings: List<NativeDrawing> = tempDrawings.map { tempDrawing ->
                when (tempDrawing.shapeType) {
                    DrawingElement.ShapeType.FREEDRAW -> {
                        FreedrawDrawing(
                            points = (tempDrawing.freeDrawPoints.joinToString(" ") {
                                val (x, y) = it
                                "$x,$y"
                            })
                        )
                    }
                    DrawingElement.ShapeType.ARROW -> ArrowDrawing("${tempDrawing.pOneX},${tempDrawing.pOneY} ${tempDrawing.pTwoX},${tempDrawing.pTwoY}")
                    DrawingElement.ShapeType.LINE -> LineDrawing("${tempDrawing.pOneX},${tempDrawing.pOneY} ${tempDrawing.pTwoX},${tempDrawing.pTwoY}")
                    DrawingElement.ShapeType.TBAR -> TBarDrawing("${tempDrawing.pOneX},${tempDrawing.pOneY} ${tempDrawing.pTwoX},${tempDrawing.pTwoY}")
                    // Ellipses use the two points as center (pOne) and radii (pTwo), not as
                    // corners.
                    DrawingElement.ShapeType.ELLIPSE -> EllipseDrawing(cx = "${tempDrawing.pOneX}",
                                                                       cy = "${tempDrawing.pOneY}",
                                                                       rx = "${tempDrawing.pTwoX}",
                                                                       ry = "${tempDrawing.pTwoY}")
                    // Size is the difference of the two points: pOne (10,20) and pTwo (50,80) give
                    // x 10, y 20, width 40, height 60; a pTwo left of or above pOne gives a
                    // negative value.
                    DrawingElement.ShapeType.RECTANGLE -> RectangleDrawing(x ="${tempDrawing.pOneX}",
                                                                           y = "${tempDrawing.pOneY}",
                                                                           width = "${tempDrawing.pTwoX - tempDrawing.pOneX}",
                                                                           height = "${tempDrawing.pTwoY - tempDrawing.pOneY}")
                }
            }

            BrownfieldReact.shared.postEventToReact(
                "onDrawingsUpdated",
                "native-drawing-overlay", DrawingsUpdatedEvent(color = color,
                    drawings = drawings)
            )
        }
    }

    /**
     * The subscription is released on detach and created again when the view is re-attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (activeDrawingsSubscription == null) subscribeActiveDrawings()
    }

    override fun onDetachedFromWindow() {
        // Clearing the field after unsubscribing is what lets onAttachedToWindow subscribe again.
        activeDrawingsSubscription?.unsubscribe()
        activeDrawingsSubscription = null
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The inherited drawing state gets the current width before the superclass lays out.
        setMeasurements(width)
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun setNativeProps(props: Map<String, Any?>) {
        (props.get("mode") as? String ?: "create").apply {
            if (this == "create") {
                setInTouchMode(true)
                allowDrawing = true
            } else if (this == "view") {
                setInTouchMode(false)
                allowDrawing = false
            }
        }
        (props.get("drawingType") as? String ?: "Arrow").apply {
            when (this) {
                "Freedraw" -> setCurrentShapeType(DrawingElement.ShapeType.FREEDRAW)
                "Rectangle" -> setCurrentShapeType(DrawingElement.ShapeType.RECTANGLE)
                "Line" -> setCurrentShapeType(DrawingElement.ShapeType.LINE)
                "TBar" -> setCurrentShapeType(DrawingElement.ShapeType.TBAR)
                "Ellipse" -> setCurrentShapeType(DrawingElement.ShapeType.ELLIPSE)
                "Arrow" -> setCurrentShapeType(DrawingElement.ShapeType.ARROW)
            }
        }

        // Counters are read only as Double; a value of any other type counts as 0.
        val undoKey = (props.get("undoKey") as? Double ?: 0.0).toInt()
        val redoKey = (props.get("redoKey") as? Double ?: 0.0).toInt()

        val savedDrawings = props.get("savedDrawings") as? ArrayList<*> ?: ArrayList<Any>()
        // The saved drawings are rebuilt from scratch on every props update, so an absent or empty
        // list clears them.
        serverDrawings.clear()
        for (drawning in savedDrawings) {
            // This hard cast throws if an entry is not a HashMap, unlike the soft casts used for
            // the fields inside it.
            val map = drawning as HashMap<String, Any?>
            serverDrawings.add(PlaylistDrawing().apply {
                // A missing id becomes -1 and a missing color becomes an empty string.
                id = (map.get("id") as? Double ?: -1.0).toInt()
                color = map.get("color") as? String ?: ""
                drawingElements = ArrayList()
                val mapDrawings = map.get("drawings") as? ArrayList<*> ?: ArrayList<Any>()
                for (mapDrawing in mapDrawings) {
                    val mapDrawingMap = mapDrawing as HashMap<String, Any?>
                    drawingElements.add(DrawingElement().apply {
                        id = (mapDrawingMap.get("id") as? Double ?: -1.0).toInt()
                        // The type stays a string and is compared below with each ShapeType's
                        // shapeTypeString; a type that matches none of them gets no attributes.
                        shapeType = (mapDrawingMap.get("type") as? String ?: "Arrow")
                        attributes = ArrayList()

                        // Point-based shapes keep their whole points string under the single key
                        // "p".
                        if (shapeType == DrawingElement.ShapeType.ARROW.shapeTypeString || shapeType == DrawingElement.ShapeType.LINE.shapeTypeString ||
                            shapeType == DrawingElement.ShapeType.TBAR.shapeTypeString || shapeType == DrawingElement.ShapeType.FREEDRAW.shapeTypeString) {
                            attributes.add(DrawingKeyValuePair().apply {
                                key = "p"
                                value = mapDrawingMap.get("points") as? String ?: ""
                            })
                        } else if (shapeType == DrawingElement.ShapeType.ELLIPSE.shapeTypeString) {
                            attributes.add(DrawingKeyValuePair().apply {
                                key = "cx"
                                value = mapDrawingMap.get("cx") as? String ?: ""
                            })
                            attributes.add(DrawingKeyValuePair().apply {
                                key = "cy"
                                value = mapDrawingMap.get("cy") as? String ?: ""
                            })
                            attributes.add(DrawingKeyValuePair().apply {
                                key = "rx"
                                value = mapDrawingMap.get("rx") as? String ?: ""
                            })
                            attributes.add(DrawingKeyValuePair().apply {
                                key = "ry"
                                value = mapDrawingMap.get("ry") as? String ?: ""
                            })
                        } else if (shapeType == DrawingElement.ShapeType.RECTANGLE.shapeTypeString) {
                            attributes.add(DrawingKeyValuePair().apply {
                                key = "x"
                                value = mapDrawingMap.get("x") as? String ?: ""
                            })
                            attributes.add(DrawingKeyValuePair().apply {
                                key = "y"
                                value = mapDrawingMap.get("y") as? String ?: ""
                            })
                            attributes.add(DrawingKeyValuePair().apply {
                                key = "width"
                                value = mapDrawingMap.get("width") as? String ?: ""
                            })
                            attributes.add(DrawingKeyValuePair().apply {
                                key = "height"
                                value = mapDrawingMap.get("height") as? String ?: ""
                            })
                        }
                    })
                }
            })
        }

        // Only an increase over the last key seen acts, and it acts once: going from 2 to 5 in one
        // update undoes a single step and stores 5. A repeated key does nothing, and undo and redo
        // run only after serverDrawings is rebuilt.
        if (undoKey > previousUndoKey) {
            undoLast()
            previousUndoKey = undoKey
        }
        if (redoKey > previousRedoKey) {
            redoLast()
            previousRedoKey = redoKey
        }
    }
}
