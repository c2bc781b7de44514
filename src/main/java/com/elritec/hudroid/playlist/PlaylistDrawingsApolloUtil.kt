/*
 * Converts drawings from the drawing view into GraphQL DrawingElementInput objects, each with a
 * shape type string and string-valued key/value attributes. Arrows and non-rectangle shapes put
 * two points under key "p" as "x1,y1 x2,y2". Freehand joins every point the same way, ellipses
 * store a centre and radii, and rectangles store a normalized corner and a size. A separate helper
 * removes the alpha digits from hex colours.
 */
package com.elritec.hudroid.playlist

import com.elritec.hudroid.core.data.v3.DrawingElement
import com.elritec.hudroid.graphql.clips.type.DrawingElementInput
import com.elritec.hudroid.graphql.clips.type.KeyValueInput
import com.elritec.hudroid.playlist.components.addandviewdrawing.AddAndViewDrawingView

object PlaylistDrawingsApolloUtil {
    fun convert8to6HexColor(colorHex8: String): String {
        // a drawing color is either #AARRGGBB, where the first two hex digits are the transparency,
        // OR it is #RRGGBB which is returned as is
        if (colorHex8.length == 7)
            return colorHex8
        // Any length other than 7 is treated as carrying two alpha digits. For example,
        // "#80FF0000" drops "80" and returns "#FF0000".
        return "#" + colorHex8.substring(3, colorHex8.length)
    }

    fun formatArrow(arrow: AddAndViewDrawingView.TempDrawing): DrawingElementInput {
        val arrowAttr = KeyValueInput
            .builder()
            .key("p")
            .value("${arrow.pOneX},${arrow.pOneY} ${arrow.pTwoX},${arrow.pTwoY}")
            .build()
        val arrowDrawing = DrawingElementInput
            .builder()
            .shapeType("Arrow")
            .attributes(listOf(arrowAttr))
            .build()
        return arrowDrawing
    }

    fun formatEllipse(ellipse: AddAndViewDrawingView.TempDrawing): DrawingElementInput {
        // The first point is sent as the centre, and the second point's coordinates are sent as
        // the x and y radii, not as a second corner.
        val cxAttr = KeyValueInput.builder().key("cx").value(ellipse.pOneX.toString()).build()
        val cyAttr = KeyValueInput.builder().key("cy").value(ellipse.pOneY.toString()).build()
        val rxAttr = KeyValueInput.builder().key("rx").value(ellipse.pTwoX.toString()).build()
        val ryAttr = KeyValueInput.builder().key("ry").value(ellipse.pTwoY.toString()).build()
        val ellipseDrawing = DrawingElementInput.builder()
            .shapeType("Ellipse")
            .attributes(listOf(cxAttr, cyAttr, rxAttr, ryAttr))
            .build()
        return ellipseDrawing
    }

    fun formatFreehand(freeDraw: AddAndViewDrawingView.TempDrawing): DrawingElementInput {
        var freehandPathDescription = ""
        // Points are joined by single spaces with no trailing space, so (1,2),(3,4) gives "1,2
        // 3,4". An empty point list yields an empty range and an empty value.
        for (i in 0..freeDraw.freeDrawPoints.size - 1) {
            freehandPathDescription += "${freeDraw.freeDrawPoints[i].first},${freeDraw.freeDrawPoints[i].second}"
            if (i < freeDraw.freeDrawPoints.size - 1)
                freehandPathDescription += " "
        }
        val pathAttr = KeyValueInput
            .builder()
            .key("p")
            .value(freehandPathDescription)
            .build()
        val freehandDrawing = DrawingElementInput
            .builder()
            .shapeType("Freedraw")
            .attributes(listOf(pathAttr))
            .build()
        return freehandDrawing
    }

    /** A line or T-bar as "p" = "x1,y1 x2,y2" (as an arrow); a rectangle as x, y, width and height. */
    fun formatShape(shape: AddAndViewDrawingView.TempDrawing): DrawingElementInput {
        // The corners may arrive in any order, so the minimum coordinates give the top-left and
        // the absolute differences give the size. From (10,40) to (4,20) this yields x=4, y=20,
        // width=6, height=20.
        val values = if (shape.shapeType == DrawingElement.ShapeType.RECTANGLE) mapOf(
            "x" to minOf(shape.pOneX, shape.pTwoX), "y" to minOf(shape.pOneY, shape.pTwoY),
            "width" to Math.abs(shape.pTwoX - shape.pOneX), "height" to Math.abs(shape.pTwoY - shape.pOneY)
        ).mapValues { it.value.toString() } else mapOf("p" to "${shape.pOneX},${shape.pOneY} ${shape.pTwoX},${shape.pTwoY}")
        return DrawingElementInput.builder()
            .shapeType(shape.shapeType.shapeTypeString)
            .attributes(values.map { KeyValueInput.builder().key(it.key).value(it.value).build() })
            .build()
    }
}
