import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The help window. It is not modal, and closing it only disposes it, so Belief keeps running. The
 * topics are the resource Help.html on the classpath.
 */
public class Help extends JFrame
{
    public Help()
    {
        super("Belief Help Topics");
        
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(600, 500));
        
        JEditorPane topics = new JEditorPane();
        topics.setEditable(false);
        
        try
        {
            topics.setPage(ClassLoader.getSystemResource("Help.html"));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        getContentPane().add(new JScrollPane(topics));
        
        pack();
        setVisible(true);
    }
}
