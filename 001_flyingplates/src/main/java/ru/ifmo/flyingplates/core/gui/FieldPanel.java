/*
 * Swing panel that paints the playing field from the list returned by Plates.getPlates(). It
 * converts meter coordinates to pixels with Config.getPixelsInMeter() and offsets them by fixed
 * margins. Each paint draws the side borders and each player's progress line along the top or
 * bottom edge. It then draws the optional overlays chosen by three checkboxes on the owning Screen
 * (sector, trace and step circle), and finally the plates on top. Trace points are kept between
 * paints in a map that is reset whenever a different plates list object appears, so the panel
 * keeps state across repaints.
 */
package ru.ifmo.flyingplates.core.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

import ru.ifmo.flyingplates.common.Config;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.utils.Vector;

/**
 * Class for field displaying.
 */
public class FieldPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Read on every paint for the states of its cbArea, cbTrace and cbCircle checkboxes.
     */
    private Screen screen = null;

    /**
     * Pixel gap around the field: a point (x, y) in meters is drawn at (MARGIN_LEFT + x *
     * pixelsInMeter, MARGIN_UP + y * pixelsInMeter).
     */
    private final static int MARGIN_UP = 25;
    private final static int MARGIN_DOWN = 25;
    private final static int MARGIN_LEFT = 25;
    private final static int MARGIN_RIGHT = 25;

    /**
     * Identity of the plates list the traces belong to. It is compared with !=, so a new list
     * object starts fresh traces even if its contents are equal.
     */
    private Object oldPlates = null;
    /**
     * Per-plate list of positions, with one point appended on each paint while tracing is on; it
     * keeps growing until the plates list object changes.
     */
    private HashMap<Plate, ArrayList<Vector>> traces = new HashMap<Plate, ArrayList<Vector>>();

    //Ellipse2D to draw plate
    private Ellipse2D.Double ellipse = new Ellipse2D.Double();
    /**
     * Thin stroke for borders and overlays; thick stroke for the bold part of the progress lines.
     */
    private Stroke strokeNormal = new BasicStroke(1f);
    private Stroke strokeBold = new BasicStroke(3f);

    public FieldPanel(Screen screen)
    {
        this.screen = screen;
        // Covers the field in pixels plus both margins. For example, a 30 m wide field at 20
        // pixels per meter gives 600 + 25 + 25 = 650 pixels.
        Dimension size = new Dimension(Config.getFieldWidth() * Config.getPixelsInMeter() + MARGIN_LEFT + MARGIN_RIGHT,
                            Config.getFieldHeight() * Config.getPixelsInMeter() + MARGIN_UP + MARGIN_DOWN);
        this.setSize(size);
        this.setPreferredSize(size);
        this.setDoubleBuffered(true);
    }

    @Override
    public void paint(Graphics g)
    {
        // Lets JPanel paint itself first, and the field is then drawn over that.
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;

        List<Plate> plates = Plates.getPlates();
        // With no plates list yet nothing is drawn, not even the borders.
        if (plates == null)
        {
            return;
        }

        // Furthest x reached by any non-crashed plate of each player, starting at 0; getPlayer()
        // must be 0 or 1 to index this array. For example, player 0 plates at x = 3.2 and x = 5.0,
        // with the second one crashed, give finishLineX[0] = 3.2.
        double finishLineX[] = new double[2];
        for (Plate plate: plates)
        {
            if (!plate.isCrashed() && finishLineX[plate.getPlayer()] < plate.getPosition().x)
            {
                finishLineX[plate.getPlayer()] = plate.getPosition().x;
            }
        }

        g2.setStroke(strokeNormal);
        g2.setColor(Color.BLACK);
        // Left and right field borders, each running the full field height.
        g2.draw(new Line2D.Double(MARGIN_LEFT, MARGIN_UP, MARGIN_LEFT, MARGIN_UP + Config.getFieldHeight() * Config.getPixelsInMeter()));
        g2.draw(new Line2D.Double(MARGIN_LEFT + Config.getFieldWidth() * Config.getPixelsInMeter(), MARGIN_UP, MARGIN_LEFT + Config.getFieldWidth() * Config.getPixelsInMeter(), MARGIN_UP + Config.getFieldHeight() * Config.getPixelsInMeter()));

        // Thin black remainder of each edge, from the player's furthest x to the right border: the
        // top edge for player 0 and the bottom edge for player 1.
        g2.draw(new Line2D.Double(MARGIN_LEFT + finishLineX[0] * Config.getPixelsInMeter(), MARGIN_UP, MARGIN_LEFT + Config.getFieldWidth() * Config.getPixelsInMeter(), MARGIN_UP));
        g2.draw(new Line2D.Double(MARGIN_LEFT + finishLineX[1] * Config.getPixelsInMeter(), MARGIN_UP + Config.getFieldHeight() * Config.getPixelsInMeter(), MARGIN_LEFT + Config.getFieldWidth() * Config.getPixelsInMeter(), MARGIN_UP + Config.getFieldHeight() * Config.getPixelsInMeter()));

        // Bold part of the same edges, from the left border to the furthest x. At 20 pixels per
        // meter, x = 3.2 m runs from pixel 25 to pixel 89.
        g2.setStroke(strokeBold);
        g2.setColor(Color.BLUE);
        g2.draw(new Line2D.Double(MARGIN_LEFT, MARGIN_UP, MARGIN_LEFT + finishLineX[0] * Config.getPixelsInMeter(), MARGIN_UP));
        g2.setStroke(strokeBold);
        g2.setColor(Color.RED);
        g2.draw(new Line2D.Double(MARGIN_LEFT, MARGIN_UP + Config.getFieldHeight() * Config.getPixelsInMeter(), MARGIN_LEFT + finishLineX[1] * Config.getPixelsInMeter(), MARGIN_UP + Config.getFieldHeight() * Config.getPixelsInMeter()));

        g2.setStroke(strokeNormal);
        if (screen.cbArea.isSelected())
        {
            for (Plate plate: plates)
            {
                if (!plate.isFlying())
                {
                    continue;
                }
                // Direction opposite to the velocity, in degrees as fillArc expects. y is negated
                // because screen y grows downward while arc angles grow counterclockwise, and 180
                // is subtracted to point backward. Speed (1, 0) gives -180, a ray pointing left.
                int alpha = (int) Math.round(Math.atan2(- plate.getSpeed().y, plate.getSpeed().x) * 180 / Math.PI) - 180;
                // Two red 20-degree slices (alpha-40..alpha-20 and alpha+20..alpha+40) flank a
                // blue 40-degree slice (alpha-20..alpha+20). All three are semi-transparent and
                // lie on a circle whose radius is the influence distance around the plate.
                g2.setPaint(new Color(1, 0, 0, 0.3f));
                g2.fillArc((int) (MARGIN_LEFT + (plate.getPosition().x - Config.getInfluenceDistance()) * Config.getPixelsInMeter()),
                        (int) (MARGIN_UP + (plate.getPosition().y - Config.getInfluenceDistance()) * Config.getPixelsInMeter()),
                        2 * Config.getInfluenceDistance() * Config.getPixelsInMeter(), 2 * Config.getInfluenceDistance() * Config.getPixelsInMeter(),
                        alpha - 40, 20);
                g2.fillArc((int) (MARGIN_LEFT + (plate.getPosition().x - Config.getInfluenceDistance()) * Config.getPixelsInMeter()),
                        (int) (MARGIN_UP + (plate.getPosition().y - Config.getInfluenceDistance()) * Config.getPixelsInMeter()),
                        2 * Config.getInfluenceDistance() * Config.getPixelsInMeter(), 2 * Config.getInfluenceDistance() * Config.getPixelsInMeter(),
                        alpha + 20, 20);
                g2.setPaint(new Color(0, 0, 1, 0.3f));
                g2.fillArc((int) (MARGIN_LEFT + (plate.getPosition().x - Config.getInfluenceDistance()) * Config.getPixelsInMeter()),
                        (int) (MARGIN_UP + (plate.getPosition().y - Config.getInfluenceDistance()) * Config.getPixelsInMeter()),
                        2 * Config.getInfluenceDistance() * Config.getPixelsInMeter(), 2 * Config.getInfluenceDistance() * Config.getPixelsInMeter(),
                        alpha - 20, 40);
            }
        }

        if (screen.cbTrace.isSelected())
        {
            // A new list object from Plates.getPlates() discards all earlier traces.
            if (oldPlates != plates)
            {
                oldPlates = plates;
                traces.clear();
            }
            for (Plate plate: plates)
            {
                ArrayList<Vector> positions = traces.get(plate);
                if (positions == null)
                {
                    positions = new ArrayList<Vector>();
                    traces.put(plate, positions);
                }
                // One point is added per paint, so the spacing of the trace follows how often the
                // panel is repainted.
                positions.add(plate.getPosition());

                g2.setColor(plate.getColor());
                // Connects consecutive points; a list with a single point draws nothing.
                for (int i = 1; i < positions.size(); i++)
                {
                    Vector position1 = positions.get(i - 1);
                    Vector position2 = positions.get(i);
                    g2.drawLine(MARGIN_LEFT + (int) (position1.x * Config.getPixelsInMeter()), MARGIN_UP + (int) (position1.y * Config.getPixelsInMeter()),
                            MARGIN_LEFT + (int) (position2.x * Config.getPixelsInMeter()), MARGIN_UP + (int) (position2.y * Config.getPixelsInMeter()));
                }
            }
        }

        if (screen.cbCircle.isSelected())
        {
            g2.setColor(Color.DARK_GRAY);
            for (Plate plate: plates)
            {
                if (!plate.isFlying())
                {
                    continue;
                }
                // Circle centered on the plate with radius speed length × time step, which is the
                // distance covered in one step at the current speed. For example, speed 4 and a
                // step of 0.25 give a 1 m radius.
                ellipse.setFrame(MARGIN_LEFT + (plate.getPosition().x - plate.getSpeed().getLength() * Config.getTimeStep()) * Config.getPixelsInMeter(),
                        MARGIN_UP + (plate.getPosition().y - plate.getSpeed().getLength() * Config.getTimeStep()) * Config.getPixelsInMeter(),
                        2 * plate.getSpeed().getLength() * Config.getTimeStep() * Config.getPixelsInMeter(),
                        2 * plate.getSpeed().getLength() * Config.getTimeStep() * Config.getPixelsInMeter());
                g2.draw(ellipse);
            }
        }

        //draw plates
        for (Plate plate: plates)
        {
            // Plates are drawn last so they cover the overlays. The frame is the plate's bounding
            // square, with its side taken from the configured diameter and centered on the plate's
            // position.
            ellipse.setFrame(MARGIN_LEFT + (plate.getPosition().x - 0.5 * Config.getPlateDiameter()) * Config.getPixelsInMeter(),
                    MARGIN_UP + (plate.getPosition().y - 0.5 * Config.getPlateDiameter()) * Config.getPixelsInMeter(),
                    Config.getPlateDiameter() * Config.getPixelsInMeter(),
                    Config.getPlateDiameter() * Config.getPixelsInMeter());
            g2.setPaint(plate.getColor());
            g2.fill(ellipse);
            g2.setColor(plate.getBorderColor());
            g2.draw(ellipse);

            // The label is the id plus one, so id 0 shows as 1. The -3/+5 offsets place a short
            // string near the center of the circle.
            String number = "" + (plate.getId() + 1);
            int x = (int) (ellipse.getCenterX() - 3);
            int y = (int) (ellipse.getCenterY() + 5);
            g2.setColor(Color.WHITE);
            g2.drawString(number, x, y);
        }
    }
}
