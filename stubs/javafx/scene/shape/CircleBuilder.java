/*
 * Stand-in for JavaFX 8's CircleBuilder, which JavaFX 9 removed and no registry serves for Java 17:
 * only what JUNGAndJavaFX calls, each step setting the real Circle.
 */
package javafx.scene.shape;

public class CircleBuilder
{
	private final Circle circle = new Circle();

	public static CircleBuilder create()
	{
		return new CircleBuilder();
	}

	public CircleBuilder centerX(double centerX)
	{
		circle.setCenterX(centerX);
		return this;
	}

	public CircleBuilder centerY(double centerY)
	{
		circle.setCenterY(centerY);
		return this;
	}

	public CircleBuilder radius(double radius)
	{
		circle.setRadius(radius);
		return this;
	}

	public Circle build()
	{
		return circle;
	}
}
