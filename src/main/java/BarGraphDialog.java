/*
 * Shows a modal 800 by 610 dialog that plots a node's normalized result distribution as red bars
 * and, when the node has one, its normalized goal distribution as blue bars. drawBars makes each
 * bar an opaque JLabel at absolute bounds so it can carry a tooltip with its value.
 * BarGraphPanel's paint then draws the axes, ticks, labels, legend and title over those child
 * components. Both share one pixel frame: values run from 1.0 at y=100 down to 0.0 at y=450, and
 * bins are 60-pixel slots starting at x=100. Clicking OK disposes the dialog.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BarGraphDialog extends JDialog implements ActionListener
{
    private BarGraphPanel barGraphPanel;
    private JButton okayButton;
    
    public BarGraphDialog(JFrame parent, Node node)
    {
        super(parent, node.getName(), true);
        
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(800, 610));
        setResizable(false);
        
        barGraphPanel = new BarGraphPanel(node);
        
        okayButton = new JButton("OK");
        // The x-span 365 to 435 centres the button on the 800-pixel width; the panel has no
        // layout, so this is its final position.
        okayButton.setBounds(365, 535, 70, 30);
        okayButton.addActionListener(this);
        barGraphPanel.add(okayButton);
        
        // Bars must exist as panel children before pack and setVisible, since the panel only draws
        // axes over them.
        drawBars(node);
        
        getContentPane().add(barGraphPanel);
        
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource().equals(okayButton))
        {
            dispose();
        }
    }
    
    private void drawBars(Node node)
    {
        // get distributions
        ArrayList<Float> resultDist = node.getNormalizedResultDistribution();
        ArrayList<Float> goalDist = node.getNormalizedGoalDistribution();
        ArrayList<Integer> resultsToPut = node.getResultDistribution();
        
        // set attributes
        int plotOffsetYScale = 350;
        int plotOffsetXScale = 60;
        // 100 + 30 + 1 = 131 is the x of the first horizontal tick drawn in paint, so the first
        // goal bar starts right at that tick.
        int offsetX = 100 + plotOffsetXScale/2 + 1;
        
        // check for goal dist, create bars
        if (goalDist.size() > 0)
        {
            for (int i = 0; i < goalDist.size(); ++i)
            {
                JLabel goalBar = new JLabel();
                goalBar.setBackground(Color.BLUE);
                goalBar.setOpaque(true);
                goalBar.setToolTipText("Norm Val: " + Float.toString(goalDist.get(i)));
                // The top is 450 minus the scaled value and the height is one pixel more, so the
                // bar ends on the axis and a zero value still shows as a 1-pixel line: v=0.5 gives
                // top 275 and height 176.
                goalBar.setBounds(offsetX, (int)(450 - plotOffsetYScale * goalDist.get(i)), 20, (int)(plotOffsetYScale * goalDist.get(i)) + 1);
                
                barGraphPanel.add(goalBar);
                
                offsetX += plotOffsetXScale;
            }
            
            // With goal bars present, red bars start at 110 and span 110 to 130, just left of each
            // blue bar at 131 to 151, so each pair straddles its tick.
            offsetX = 100 + plotOffsetXScale/6;
        }
        else
        {
            // Without goal bars, red bars start at 120 and span 120 to 140, roughly centred on
            // each tick at 131, 191, and so on.
            offsetX = 100 + plotOffsetXScale/3;
        }
        
        // create result bars
        for (int i = 0; i < resultDist.size(); ++i)
        {
            JLabel resultBar = new JLabel();
            resultBar.setBackground(Color.RED);
            resultBar.setOpaque(true);
            // Only in this case does the tooltip also show the integer at the same index of
            // getResultDistribution next to the normalized value.
            if (node.getHasGiven() == 1 && node.getGivenDistMutability().equals("opt"))
            {
                resultBar.setToolTipText("Norm Val: " + Float.toString(resultDist.get(i)) 
                                            + ", Bin Val: " + Integer.toString(resultsToPut.get(i)));
            }
            else
            {
                resultBar.setToolTipText("Norm Val: " + Float.toString(resultDist.get(i)));
            }
            resultBar.setBounds(offsetX, (int)(450 - plotOffsetYScale * resultDist.get(i)), 20, (int)(plotOffsetYScale * resultDist.get(i)) + 1);
            
            barGraphPanel.add(resultBar);
            
            offsetX += plotOffsetXScale;
        }
    }
    
    //
    //  Inner class BarGraphPanel
    //
    private class BarGraphPanel extends JPanel
    {
        private String title;
        private ArrayList<Float> predicted;
        private ArrayList<Float> goal;
        private Font font;
        
        public BarGraphPanel(Node node)
        {
            super(null);
            
            font = new Font("lucida sans regular", Font.PLAIN, 12);
            
            title = node.getName();
            predicted = node.getNormalizedResultDistribution();
            goal = node.getNormalizedGoalDistribution();
        }
        
        public void paint(Graphics g)
        {
            // super.paint draws the child bars and button first, so the axes and text drawn below
            // appear on top of them.
            super.paint(g);
            
            Graphics2D g2d = (Graphics2D)g;
            
            // rendering hints
            RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);    
            rh.add(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));            
            g2d.setRenderingHints(rh);
            
            g2d.setFont(font);
            FontRenderContext frc = g2d.getFontRenderContext();
            
            // plot dimensions
            int plotX = 800, plotY = 550;
            int marginX = 100, marginY = marginX;
            // Both scales come to 60 and 35 pixels, (800-200)/10 and (550-200)/10, and must match
            // plotOffsetXScale and plotOffsetYScale in drawBars.
            int plotXScale = (plotX - (marginX + marginY)) / 10;
            int plotYScale = (plotY - (marginX + marginY)) / 10;
            
            // draw vertical axis and tick marks
            g2d.draw(new Line2D.Double(marginX, marginY,
                           marginX, plotY - marginY));
            
            int ticksX = marginX, ticksY = marginY;
            int ticksToX = marginX - 3;
            // Eleven ticks, at y=100, 135, and so on to 450, mark values 1.0 down to 0.0 in steps
            // of 0.1.
            for (int i = 0; i < 11; ++i)
            {
                g2d.draw(new Line2D.Double(ticksX, ticksY,
                               ticksToX, ticksY));
                ticksY += plotYScale;
            }
            
            // draw vertical tick text
            int verticalTickText = 10;
            for (int i = 0; i < 11; ++i)
            {
                String tickText = String.valueOf((float)verticalTickText/10);
                
                // Each label is right-aligned 7 pixels left of the axis and lowered by half its
                // ascent so it is vertically centred on its tick.
                g2d.drawString(tickText, marginX - (float)font.getStringBounds(tickText, frc).getWidth() - 7, 
                                     marginY + (i * plotYScale) + (font.getLineMetrics(tickText, frc).getAscent() / 2));
                --verticalTickText;
            }
            
            //draw the horizontal axis and tick marks
            g2d.draw(new Line2D.Double(marginX, plotY - marginY, 
                           plotX - marginX, plotY - marginY));
            
            ticksX = marginX + plotXScale/2 + 1;
            ticksY = plotY - marginY;
            // Despite the variable name, this is the lower y end of each tick: ticks are 3-pixel
            // vertical strokes from y=450 to 453.
            ticksToX = plotY - marginY + 3;
            // One tick per predicted value, at x = 131 + 60*i, the same positions drawBars uses.
            for (int i = 0; i < predicted.size(); ++i)
            {
                g2d.draw(new Line2D.Double(ticksX, ticksY, 
                               ticksX, ticksToX));
                ticksX += plotXScale;
            }
            
            // draw horizontal tick text
            int horizTickTextY = plotY - marginY + 5;
            // Bin labels 1 to 10 are always drawn, whatever the number of bins; each is centred on
            // x = 131 + 60*i.
            for (int i = 0; i < 10; ++i)
            {
                String tickText = String.valueOf(i+1);
                
                float xOffset = ((float)font.getStringBounds(tickText, frc).getWidth())/2;
                float yOffset = font.getLineMetrics(tickText, frc).getHeight();
                g2d.drawString(tickText, marginX+plotXScale/2+i*plotXScale - xOffset + 1, horizTickTextY + yOffset);
            }
            
            // draw horizontal axis description
            String horizTitle = "Bins";
            float horizTitleWidth = (float)font.getStringBounds(horizTitle, frc).getWidth();
            float horizTitleHeight = font.getLineMetrics(horizTitle, frc).getHeight();
            // Centres "Bins" horizontally; vertically it sits about 10 pixels above the midpoint
            // of the bottom margin, around y=500.
            g2d.drawString(horizTitle, plotX/2 - horizTitleWidth/2, plotY - marginY/2 + horizTitleHeight/2 - 10);
            
            // set new smaller font
            font = font.deriveFont((float)10);
            g2d.setFont(font);
            
            // draw predicted in bottom left
            String predictedStr = "Predicted =";
            // The predicted legend is centred on x=200, a quarter of the width, with its red
            // 33-pixel swatch 5 pixels after the text.
            float predictedXStart = plotX/4 - (float)font.getStringBounds(predictedStr, frc).getWidth()/2;
            float predictedYStart = plotY - marginY/2 + font.getLineMetrics(predictedStr, frc).getHeight()/2 - 10;
            g2d.setColor(Color.black);
            g2d.drawString(predictedStr, predictedXStart, predictedYStart);
            
            // draw predicted color box
            g2d.setColor(Color.red);
            g2d.fill(new Rectangle2D.Double(predictedXStart + (float)font.getStringBounds(predictedStr, frc).getWidth() + 5, 
                                 plotY - marginY/2 - font.getLineMetrics(predictedStr, frc).getHeight() - 2, 33, 
                                 font.getLineMetrics(predictedStr, frc).getHeight()));
            
            // draw goal in bottom right
            if (goal.size() > 0)
            {
                String goalStr = "Goal =";
                // Right-aligned so its text ends at about x=571 (800 - 800/3.5), with the blue
                // swatch placed after it.
                float goalXStart = plotX - plotX/3.5f - (float)font.getStringBounds(goalStr, frc).getWidth();
                float goalYStart = plotY - marginY/2 + font.getLineMetrics(goalStr, frc).getHeight()/2 - 10;
                g2d.setColor(Color.black);                
                g2d.drawString(goalStr, goalXStart, goalYStart);
            
                // draw goal color box
                g2d.setColor(Color.blue);
                g2d.fill(new Rectangle2D.Double(goalXStart + (float)font.getStringBounds(goalStr, frc).getWidth() + 5, 
                                         plotY - marginY/2 - font.getLineMetrics(goalStr, frc).getHeight() - 2, 33, 
                                         font.getLineMetrics(goalStr, frc).getHeight()));
            }
            
            // draw the text for the title of the graph
            font = font.deriveFont((float)18);
            g2d.setFont(font);
            float labelWidth = (float)font.getStringBounds(title, frc).getWidth();
            float labelHeight = font.getLineMetrics(title, frc).getAscent();
            float labelXStart = plotX/2 - labelWidth/2;
            // The 18-point title is centred horizontally and vertically centred on y=50, the
            // middle of the top margin.
            float labelYStart = marginY/2 + labelHeight/2;
            g2d.setFont(font);
            g2d.setColor(Color.black);
            g2d.drawString(title, labelXStart, labelYStart);
            
            // draw vertical axis description
            font = font.deriveFont((float)12);
            g2d.setFont(font);
            String vertTitle = "Value";
            float vertTitleWidth = (float)font.getStringBounds(vertTitle, frc).getWidth();
            float vertTitleHeight = font.getLineMetrics(vertTitle, frc).getAscent();
            float vertTitleXStart = marginX/2 - vertTitleWidth/2 + 15;
            float vertTitleYStart = plotY/2 - vertTitleHeight/2;
            // Rotating by -90 degrees maps user point (-Y, X) to device (X, Y), so "Value" starts
            // at (vertTitleXStart, vertTitleYStart) and reads bottom to top. The rotation stays on
            // g, so it must remain the last drawing step.
            g2d.rotate(-Math.PI/2);
            g2d.setFont(font);
            g2d.drawString(vertTitle, -vertTitleYStart, vertTitleXStart);
        }
    }
}
