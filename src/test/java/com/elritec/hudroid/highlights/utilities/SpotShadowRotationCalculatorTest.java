package com.elritec.hudroid.highlights.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The spot shadow arrow snaps to 45-degree sectors; the API angle is the view angle plus 45. */
public class SpotShadowRotationCalculatorTest {

    private final SpotShadowRotationCalculator calculator = new SpotShadowRotationCalculator();

    @Test
    public void snapsToTheSectorAndWrapsAnglesIntoRange() {
        ArrowAngle up = calculator.snapRotation(10.0);
        assertEquals(0.0f, up.getForView(), 0f);
        assertEquals(45, up.getForApi());

        ArrowAngle right = calculator.snapRotation(100.0);
        assertEquals(90.0f, right.getForView(), 0f);
        assertEquals(135, right.getForApi());

        // 370 wraps to 10, -100 stays in the -90 sector
        assertEquals(0.0f, calculator.snapRotation(370.0).getForView(), 0f);
        assertEquals(-90.0f, calculator.snapRotation(-100.0).getForView(), 0f);
    }

    @Test
    public void theSectorAroundOneEightyFallsBackToTheDefault() {
        ArrowAngle down = calculator.snapRotation(-170.0);
        assertEquals(180.0f, down.getForView(), 0f);
        assertEquals(-135, down.getForApi());
        assertEquals(180.0f, calculator.snapRotation(190.0).getForView(), 0f);

        assertEquals(45.0f, calculator.arrowAngleForApiRotation(90.0f).getForView(), 0f);
    }
}
