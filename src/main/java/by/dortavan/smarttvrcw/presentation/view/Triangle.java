/*
 * The three vertices of one Joystick touch zone, kept in the order given. Joystick's point test
 * accepts either winding, so the order does not change which points count as inside.
 */
package by.dortavan.smarttvrcw.presentation.view;

final class Triangle {

    private Point pointA, pointB, pointC;

    Triangle(Point pointA, Point pointB, Point pointC) {
        this.pointA = pointA;
        this.pointB = pointB;
        this.pointC = pointC;
    }

    public Point getPointA() {
        return pointA;
    }

    public Point getPointB() {
        return pointB;
    }

    public Point getPointC() {
        return pointC;
    }

}
