import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Main window. main posts building the frame and showing it through run() to the event dispatch
 * thread.
 */
public class Belief extends JFrame implements Runnable
{
    public Belief(String[] args)
    {
        JFrame.setDefaultLookAndFeelDecorated(true);
        // The icon is looked up on the classpath through the system class loader.
        ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("Belief.ico"));
        
        // window settings
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setPreferredSize(new Dimension(800,600));            
        setMinimumSize(new Dimension(800,600));
        setTitle("Belief - Untitled Network");
        setIconImage(icon.getImage());
            
        // create actionlistener to use with components
        BeliefListener beliefListener = new BeliefListener();
        
        // create menubar and pass to frame
        BeliefMenuBar beliefMenuBar = new BeliefMenuBar(beliefListener);
        setJMenuBar(beliefMenuBar);
        
        // create content pane and pass to frame
        ContentPane contentPane = new ContentPane(beliefListener);
        setContentPane(contentPane);
        
        // This is wired last because the listener needs references to the frame, the menu bar and
        // the content pane, and all must exist first.
        beliefListener.setListensTo(args, this, beliefMenuBar, contentPane);
        
        pack();
    }
    
    public void run()
    {        
        setVisible(true);
    }
    
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> new Belief(args).run());
    }
}
