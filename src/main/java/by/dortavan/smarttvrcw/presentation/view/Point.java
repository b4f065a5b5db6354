/*
 * Mutable x/y pair for touches and vertices. The fields are package-visible so crossProduct can
 * read them directly.
 */
package by.dortavan.smarttvrcw.presentation.view;

final class Point {
    float x, y;

    Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

}
