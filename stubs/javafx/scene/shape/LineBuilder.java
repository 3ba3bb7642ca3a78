/*
 * Stand-in for JavaFX 8's LineBuilder, which JavaFX 9 removed and no registry serves for Java 17:
 * only what JUNGAndJavaFX calls, each step setting the real Line.
 */
package javafx.scene.shape;

public class LineBuilder
{
	private final Line line = new Line();

	public static LineBuilder create()
	{
		return new LineBuilder();
	}

	public LineBuilder startX(double startX)
	{
		line.setStartX(startX);
		return this;
	}

	public LineBuilder startY(double startY)
	{
		line.setStartY(startY);
		return this;
	}

	public LineBuilder endX(double endX)
	{
		line.setEndX(endX);
		return this;
	}

	public LineBuilder endY(double endY)
	{
		line.setEndY(endY);
		return this;
	}

	public Line build()
	{
		return line;
	}
}
