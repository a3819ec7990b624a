/*
 * Drives the Belief window through its menus, panes and dialogs from the test thread, with every
 * Swing read or write sent to the event thread through edt or get. Clicks that may open a modal
 * dialog are posted with invokeLater (menu, press, mouse), which leaves the test thread free to
 * find the dialog by its title with window() and answer it. waitFor polls a condition on the event
 * thread until it holds or about fifteen seconds pass, so each step waits for the previous one to
 * take effect. A test first calls start, which builds a Belief and runs it on the event thread,
 * and closeAll disposes every window afterwards. Network files live in a per-test temporary
 * directory, as a copy of example.csv or as lines written by csv.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each menu, pane and dialog action run through Belief as its main builds it. Modal dialogs are
 * opened by clicks posted to the event thread, and answered from the test thread.
 */
class BeliefTest
{
    // Two opt givens: G1 feeds the goal C, which wants bin 10; G2 feeds the goal D, which leans a
    // little to the upper half. D stands far down, out of sight.
    static final String[] TWO_GIVENS = {"4",
        "0,25,25,G1,avg,1,0,100,opt,1,0,1,2", "1,100,25,G2,avg,1,0,100,opt,1,0,1,3",
        "2,25,100,C,avg,1,0,100,opt,0,1,0", "3,100,1500,D,avg,1,0,100,opt,0,1,0",
        "Default,2,0,1," + "10,".repeat(20) + "2,2,3,0,0,0,0,0,0,0,0,0,1,1,1,1,1,1,2,2,2,2,2"};
    
    /**
     * JUnit supplies a fresh directory for each test; example, csv and every file picked in a
     * chooser point into it, so saves never touch the project's own example.csv.
     */
    @TempDir
    Path dir;
    /**
     * Set by start; net, lists, bar and node all dereference it, so they may only be called after
     * start.
     */
    Belief belief;
    
    /**
     * Runs after each test, and is also called inside a test to drop the first window before
     * starting again, so showing() never finds a window left over from an earlier run.
     */
    @AfterEach
    void closeAll() throws Exception
    {
        for (Window window: Window.getWindows())
            edt(window::dispose);
    }
    
    // ---- helpers ----
    
    static void edt(Runnable task) throws Exception
    {
        // invokeAndWait blocks the test thread until the task has finished on the event thread; it
        // must not itself be called from the event thread.
        SwingUtilities.invokeAndWait(task);
    }
    
    static <T> T get(Callable<T> task) throws Exception
    {
        // The FutureTask carries the result, or the exception, back from the event thread;
        // future.get rethrows a failure wrapped in an ExecutionException.
        FutureTask<T> future = new FutureTask<T>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }
    
    static void waitFor(BooleanSupplier condition) throws Exception
    {
        // Up to 300 polls with 50 ms sleeps, about fifteen seconds; the condition is read on the
        // event thread each time so it sees a consistent Swing state.
        for (int i = 0; i < 300 && !get(condition::getAsBoolean); ++i)
            Thread.sleep(50);
        // Checked once more so that a timeout fails the test instead of returning as if the
        // condition held.
        assertTrue(get(condition::getAsBoolean));
    }
    
    /**
     * Gathers every component of the given type, depth-first, the component itself before its
     * children, so find returns the first match in that order.
     */
    static <T> List<T> all(Component component, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(component))
            found.add(type.cast(component));
        // A JMenu keeps its items in a popup rather than among its own components, so
        // getMenuComponents is needed to reach the menu items.
        Component[] children = component instanceof JMenu ? ((JMenu)component).getMenuComponents()
                : component instanceof Container ? ((Container)component).getComponents() : new Component[0];
        for (Component child: children)
            found.addAll(all(child, type));
        return found;
    }
    
    static <T> T find(Component component, Class<T> type, Predicate<T> test)
    {
        // Returns null when nothing matches; callers then fail on their first use of the result.
        return all(component, type).stream().filter(test).findFirst().orElse(null);
    }
    
    static Window showing(String title)
    {
        for (Window window: Window.getWindows())
        {
            // Only Dialog and Frame carry titles; any other window gets a null name, which
            // title.equals never matches.
            String name = window instanceof Dialog ? ((Dialog)window).getTitle() : window instanceof Frame ? ((Frame)window).getTitle() : null;
            if (window.isShowing() && title.equals(name))
                return window;
        }
        return null;
    }
    
    static Window window(String title) throws Exception
    {
        // The lookup runs again after the wait, because showing() scans the live window list each
        // time and returns no cached value.
        waitFor(() -> showing(title) != null);
        return get(() -> showing(title));
    }
    
    /** Clicks the button later, so that a modal dialog it opens does not block the test. */
    static void press(String title, String button) throws Exception
    {
        // A button with no matching text leaves found null, and building the method reference
        // found::doClick then throws NullPointerException on the test thread.
        JButton found = find(window(title), JButton.class, b -> button.equals(b.getText()));
        SwingUtilities.invokeLater(found::doClick);
    }
    
    static void type(String title, String text) throws Exception
    {
        // Takes the first text field found in the window, so it suits dialogs with a single text
        // field.
        JTextField field = find(window(title), JTextField.class, f -> true);
        edt(() -> field.setText(text));
    }
    
    void menu(String text)
    {
        // The item is looked up when the posted task runs on the event thread, not when menu is
        // called.
        SwingUtilities.invokeLater(() -> item(text).doClick());
    }
    
    JMenuItem item(String text)
    {
        // Searches the whole menu bar, including the view items, by exact text; returns null when
        // no item has that text, as after a view is deleted.
        return find(bar(), JMenuItem.class, i -> text.equals(i.getText()));
    }
    
    /** Picks the file in the file chooser that is showing. */
    static void choose(File file) throws Exception
    {
        // Waits for any showing window that holds a file chooser, then picks the file as if it had
        // been entered and approved.
        waitFor(() -> chooser() != null);
        JFileChooser chooser = get(BeliefTest::chooser);
        edt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
    }
    
    static JFileChooser chooser()
    {
        // The chooser is searched twice, once to test for it and once to return it.
        for (Window window: Window.getWindows())
            if (window.isShowing() && find(window, JFileChooser.class, c -> true) != null)
                return find(window, JFileChooser.class, c -> true);
        return null;
    }
    
    void start(String... args) throws Exception
    {
        // The constructor runs on the test thread with the arguments; the Belief object itself is
        // then the Runnable whose run executes on the event thread.
        belief = new Belief(args);
        edt(belief);
    }
    
    File example() throws Exception
    {
        // Files.copy throws if the target already exists, so each test can copy example.csv only
        // once.
        return Files.copy(Paths.get("example.csv"), dir.resolve("example.csv")).toFile();
    }
    
    File csv(String... lines) throws Exception
    {
        // Lines are joined with "\n" and no newline is added after the last; test.csv is
        // overwritten on each call.
        return Files.write(dir.resolve("test.csv"), String.join("\n", lines).getBytes()).toFile();
    }
    
    NetworkPane net()
    {
        return ((ContentPane)belief.getContentPane()).getNetworkPane();
    }
    
    ListPane lists()
    {
        return ((ContentPane)belief.getContentPane()).getListPane();
    }
    
    BeliefMenuBar bar()
    {
        return (BeliefMenuBar)belief.getJMenuBar();
    }
    
    Node node(int index)
    {
        // The index is the position in the network pane's node list, which for an opened file
        // follows the file's node lines.
        return net().getNodes().get(index);
    }
    
    String distribution()
    {
        // The distribution area is the first text area in the list pane that is not the
        // description area.
        return find(lists(), JTextArea.class, a -> a != lists().getDescriptionTextArea()).getText();
    }
    
    /** The selected row of each of the three lists. */
    List<Integer> selectedRows() throws Exception
    {
        // One entry per JList in traversal order; -1 means no row is selected.
        return get(() -> all(lists(), JList.class).stream().map(JList::getSelectedIndex).toList());
    }
    
    void mouse(int id, Node node, int clicks)
    {
        // Adding 25 to the node's position aims at the centre of its 50 by 50 bounds; the event is
        // posted later, so the test must wait for its effect or read state through get, which
        // queues behind it.
        SwingUtilities.invokeLater(() -> net().dispatchEvent(new MouseEvent(net(), id, 0, 0,
                node.getXPos() + 25, node.getYPos() + 25, clicks, false, MouseEvent.BUTTON1)));
    }
    
    void addNodes(String... names) throws Exception
    {
        menu("Add Nodes");
        for (String name: names)
        {
            type("Add New Nodes", name);
            press("Add New Nodes", "Add >>");
        }
        press("Add New Nodes", "Okay");
    }
    
    /** Runs the network and waits until no progress dialog has shown for a second. */
    void run(String runs, boolean minimizeChange) throws Exception
    {
        menu("Run Network");
        type("Run Network", runs);
        // The first check box in the run dialog carries the minimize-change choice.
        JCheckBox box = find(window("Run Network"), JCheckBox.class, b -> true);
        edt(() -> box.setSelected(minimizeChange));
        press("Run Network", "Okay");
        // Reset Network is enabled once a run is under way, which is the earliest point the quiet
        // count can start.
        waitFor(() -> bar().getResetNetworkMenuItem().isEnabled());
        int quiet = 0;
        // Needs 20 polls in a row, 50 ms apart, with no progress dialog; a dialog seen resets the
        // count to 0, and after 400 polls, about twenty seconds, the assert below fails.
        for (int i = 0; i < 400 && quiet < 20; ++i)
        {
            Thread.sleep(50);
            quiet = get(() -> showing("Processing Network")) == null ? quiet + 1 : 0;
        }
        assertEquals(20, quiet, "the run did not end");
    }
    
    // ---- actions ----
    
    @Test
    void startsEmptyOrWithTheNetworkNamed() throws Exception
    {
        start();
        assertEquals("Belief - Untitled Network", belief.getTitle());
        assertEquals(800, belief.getWidth());
        assertEquals(4, bar().getMenuCount());
        assertTrue(net().getNodes().isEmpty());
        // Disposes the empty window so that the second start is the only Belief left showing.
        closeAll();
        File file = example();
        start(file.getPath());
        assertEquals("Belief - " + file, belief.getTitle());
        assertTrue(bar().getSaveNetworkMenuItem().isEnabled());
        assertEquals(4, net().getNodes().size());
    }
    
    @Test
    void newNetworkAsksToSaveThenClears() throws Exception
    {
        start(example().getPath());
        menu("New Network");
        // Cancel on the save prompt leaves the network loaded, as the node count of 4 shows.
        press("Belief", "Cancel");
        assertEquals(4, get(() -> net().getNodes().size()));
        menu("New Network");
        press("Belief", "Yes");
        // The chosen name has no extension; the check below expects saved.csv, so ".csv" is added
        // to it.
        choose(dir.resolve("saved").toFile());
        waitFor(() -> net().getNodes().isEmpty());
        assertTrue(new File(dir.toFile(), "saved.csv").exists());
        assertEquals("Belief - Untitled Network", belief.getTitle());
        for (String text: new String[] {"Save Network", "Save As...", "Run Network", "Reset Network"})
            assertFalse(item(text).isEnabled(), text);
        assertEquals(0, lists().getNameList().size());
        addNodes("X");
        waitFor(() -> item("Save As...").isEnabled());
        menu("Save As...");
        choose(dir.resolve("fresh").toFile());
        Path fresh = dir.resolve("fresh.csv");
        waitFor(() -> Files.exists(fresh));
        // The views Default and Wet Season both still appear in the file, so clearing the network
        // keeps the views that were open.
        assertEquals(List.of("1", "0,25,25,X,avg,1,0,100,opt,0,0,0", "Default,0,0", "Wet Season,0,0"), Files.readAllLines(fresh));
    }
    
    @Test
    void openShowsTheNetworkAndItsViews() throws Exception
    {
        start();
        menu("Open Network");
        waitFor(() -> chooser() != null);
        javax.swing.filechooser.FileFilter filter = get(() -> chooser().getFileFilter());
        // The filter accepts directories and any name ending in csv in either case, and nothing
        // else.
        assertTrue(filter.accept(dir.toFile()));
        assertTrue(filter.accept(new File("a.CSV")));
        assertFalse(filter.accept(new File("a.txt")));
        File file = example();
        choose(file);
        waitFor(() -> net().getNodes().size() == 4);
        // Node 1 of example.csv sits at 175,25 with 50 by 50 bounds, the size the mouse helper
        // aims into.
        assertEquals(new java.awt.Rectangle(175, 25, 50, 50), get(() -> node(1).getBounds()));
        assertEquals(3, net().getEdges().size());
        assertEquals(List.of("Rain", "Sprinkler", "WetGrass", "Slippery"), Collections.list(lists().getNameList().elements()));
        assertFalse(item("Default").isSelected());
        // After opening, Wet Season is the current view and Default is not.
        assertTrue(item("Wet Season").isSelected());
        assertEquals("Belief - " + file, belief.getTitle());
        menu("Open Network");
        // Cancel on the save prompt stops the open: no chooser appears and the title and nodes
        // stay as they were.
        press("Belief", "Cancel");
        waitFor(() -> showing("Belief") == null);
        assertNull(get(BeliefTest::chooser));
        assertEquals(4, net().getNodes().size());
        assertEquals("Belief - " + file, belief.getTitle());
        menu("Open Network");
        // No skips the save and goes straight to the chooser.
        press("Belief", "No");
        waitFor(() -> chooser() != null);
    }
    
    @Test
    void saveWritesTheNetworkBackInTheFormatOpenReads() throws Exception
    {
        File file = example();
        start(file.getPath());
        // Emptying the file after it is loaded lets the wait below see the moment the save writes
        // it, and the comparison then proves a byte-for-byte round trip.
        Files.write(file.toPath(), new byte[0]);
        menu("Save Network");
        waitFor(() -> file.length() > 0);
        assertEquals(Files.readString(Paths.get("example.csv")), Files.readString(file.toPath()));
    }
    
    @Test
    void saveAsAddsCsvToANewName() throws Exception
    {
        start();
        addNodes("A", "B");
        waitFor(() -> item("Save As...").isEnabled());
        menu("Save As...");
        // The parent directory does not exist, so saving fails with a Save Error and Save Network
        // stays disabled.
        choose(dir.resolve("missing").resolve("net").toFile());
        press("Save Error", "OK");
        waitFor(() -> showing("Save Error") == null);
        assertFalse(item("Save Network").isEnabled());
        menu("Save As...");
        choose(dir.resolve("net").toFile());
        Path saved = dir.resolve("net.csv");
        waitFor(() -> Files.exists(saved));
        assertEquals(List.of("2", "0,25,25,A,avg,1,0,100,opt,0,0,0", "1,100,25,B,avg,1,0,100,opt,0,0,0", "Default,0,0"),
                     Files.readAllLines(saved));
        assertEquals("Belief - " + saved, belief.getTitle());
        assertTrue(item("Save Network").isEnabled());
        menu("Save As...");
        // A name that already ends in .csv keeps its name, and the content matches the earlier
        // save.
        choose(dir.resolve("b.csv").toFile());
        waitFor(() -> belief.getTitle().equals("Belief - " + dir.resolve("b.csv")));
        assertEquals(Files.readAllLines(saved), Files.readAllLines(dir.resolve("b.csv")));
    }
    
    @Test
    void exitAsksFirst() throws Exception
    {
        start(example().getPath());
        int[] status = {-1};
        // The manager allows every permission but turns System.exit into a recorded status and a
        // SecurityException, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager()
        {
            public void checkPermission(java.security.Permission permission) {}
            
            public void checkExit(int code)
            {
                status[0] = code;
                throw new SecurityException("exit caught by the test");
            }
        });
        try
        {
            menu("Exit Belief");
            // Cancel on the save prompt keeps the window showing and no exit is recorded.
            press("Belief", "Cancel");
            assertTrue(get(belief::isShowing));
            assertEquals(-1, status[0]);
            menu("Exit Belief");
            press("Belief", "Yes");
            choose(dir.resolve("quit").toFile());
            waitFor(() -> status[0] == 0);
            assertTrue(Files.exists(dir.resolve("quit.csv")));
            // Reset to -1 so the next wait sees only the exit caused by No.
            status[0] = -1;
            menu("Exit Belief");
            press("Belief", "No");
            waitFor(() -> status[0] == 0);
        }
        finally
        {
            // Removed in finally so no later test runs under this manager.
            System.setSecurityManager(null);
        }
    }
    
    @Test
    void addNodesQueuesCheckedNamesAndPlacesThemInRowsOfTen() throws Exception
    {
        start();
        menu("Add Nodes");
        JList<?> queued = find(window("Add New Nodes"), JList.class, l -> true);
        // Add >> with an empty field queues nothing.
        press("Add New Nodes", "Add >>");
        assertEquals(0, get(() -> queued.getModel().getSize()));
        for (int i = 1; i <= 13; ++i)
        {
            type("Add New Nodes", "n" + i);
            press("Add New Nodes", "Add >>");
        }
        type("Add New Nodes", "n1");
        press("Add New Nodes", "Add >>");
        // A second "n1" is refused with an error and is not queued.
        press("Node Name Error", "OK");
        // Rows 11 and 12 hold n12 and n13; removing them leaves 11 names to add.
        edt(() -> queued.setSelectionInterval(11, 12));
        press("Add New Nodes", "Remove <<");
        press("Add New Nodes", "Okay");
        waitFor(() -> net().getNodes().size() == 11);
        // Positions step 75 across a row: node 9 is the tenth, at 25 + 9 * 75 = 700, and node 10
        // starts a new row at x 25, y 100.
        assertEquals(new java.awt.Point(700, 25), get(() -> node(9).getLocation()));
        assertEquals(new java.awt.Point(25, 100), get(() -> node(10).getLocation()));
        assertTrue(item("Save As...").isEnabled());
        assertTrue(item("Run Network").isEnabled());
        menu("Add Nodes");
        // "N1" is refused like "n1", so node names are compared without regard to case.
        type("Add New Nodes", "N1");
        press("Add New Nodes", "Add >>");
        press("Node Name Error", "OK");
        press("Add New Nodes", "Cancel");
        waitFor(() -> showing("Add New Nodes") == null);
        assertEquals(11, net().getNodes().size());
    }
    
    @Test
    void addViewRefusesBlankAndExistingNames() throws Exception
    {
        start(example().getPath());
        menu("Add View");
        // A blank name and a case variant of Default are each refused with its own error dialog.
        for (String name: new String[] {"", "DEFAULT"})
        {
            type("Add New View", name);
            press("Add New View", "OK");
            press("View Name Error", "OK");
        }
        type("Add New View", "Dry");
        press("Add New View", "OK");
        waitFor(() -> item("Dry") != null && item("Dry").isSelected());
        assertFalse(item("Default").isSelected());
        // Dry holds no distribution for the given Rain, so clicking Rain shows none, but still
        // its description.
        mouse(MouseEvent.MOUSE_PRESSED, node(0), 1);
        assertTrue(get(node(0)::getIsHighlighted));
        assertEquals("", get(this::distribution));
        assertEquals("Chance of rain, in percent", get(() -> lists().getDescriptionTextArea().getText()));
    }
    
    @Test
    void deleteViewRemovesAChosenViewButNeverDefault() throws Exception
    {
        // Opening example.csv selects Wet Season, which is the view Delete View removes when its
        // dialog is confirmed with OK.
        start(example().getPath());
        menu("Delete View");
        press("Delete View", "OK");
        press("Confirm Deletion", "Yes");
        waitFor(() -> item("Wet Season") == null);
        assertTrue(item("Default").isSelected());
        mouse(MouseEvent.MOUSE_PRESSED, node(0), 1);
        // With Wet Season gone, node 0 shows Default's count of 20 for the 30 to 40 bin.
        assertTrue(get(this::distribution).contains("30.0 - 40.0: 20\n"));
        menu("Delete View");
        // With only Default left, Delete View gives an error instead of a choice.
        press("View Error", "OK");
        waitFor(() -> showing("View Error") == null);
    }
    
    @Test
    void aViewItemMakesItsDistributionsCurrent() throws Exception
    {
        start(example().getPath());
        mouse(MouseEvent.MOUSE_PRESSED, node(0), 1);
        // The count of 5 comes from Wet Season, current after opening; picking Default changes it
        // to 20.
        assertTrue(get(this::distribution).contains("30.0 - 40.0: 5\n"));
        menu("Default");
        mouse(MouseEvent.MOUSE_PRESSED, node(0), 1);
        assertTrue(get(this::distribution).contains("30.0 - 40.0: 20\n"));
    }
    
    @Test
    void listsButtonSlidesThePaneOpenAndShut() throws Exception
    {
        start();
        JButton lists = ((ContentPane)belief.getContentPane()).getListButton();
        edt(lists::doClick);
        // The pane width moves over time, so the test waits for 310 when open and 0 when shut
        // instead of asserting at once.
        waitFor(() -> lists().getWidth() == 310);
        edt(lists::doClick);
        waitFor(() -> lists().getWidth() == 0);
    }
    
    @Test
    void clickingANodeSelectsItAndEmptySpaceClears() throws Exception
    {
        start(example().getPath());
        mouse(MouseEvent.MOUSE_PRESSED, node(0), 1);
        // Pressing a node selects its row in all three lists at once.
        assertEquals(List.of(0, 0, 0), selectedRows());
        assertTrue(get(node(0)::getIsHighlighted));
        assertTrue(get(this::distribution).startsWith("Mutability: opt"));
        assertEquals("Chance of rain, in percent", get(() -> lists().getDescriptionTextArea().getText()));
        // This node is never added to the network; it only supplies a point at x 500, with y left
        // at its default, for a press on empty space.
        Node empty = new Node();
        empty.setXPos(500);
        mouse(MouseEvent.MOUSE_PRESSED, empty, 1);
        assertEquals(List.of(-1, -1, -1), selectedRows());
        assertFalse(get(node(0)::getIsHighlighted));
    }
    
    @Test
    void selectingARowHighlightsItsNodeAndScrollsToIt() throws Exception
    {
        start(csv(TWO_GIVENS).getPath());
        edt(() -> lists().getNameListDisplay().setSelectedIndex(3));
        assertEquals(List.of(3, 3, 3), selectedRows());
        assertTrue(get(node(3)::getIsHighlighted));
        // D stands at y 1500, so highlighting row 3 must scroll the viewport down from the top.
        assertTrue(get(() -> ((JViewport)net().getParent()).getViewPosition().y) > 0);
    }
    
    @Test
    void ctrlAHidesAndShowsTheNames() throws Exception
    {
        start();
        KeyEvent ctrlA = new KeyEvent(net(), KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_A, 'a');
        // The event goes straight to the network pane, so no focus is needed; each Ctrl+A flips
        // whether names are drawn.
        edt(() -> net().dispatchEvent(ctrlA));
        assertFalse(get(net()::getAreNamesDisplayed));
        edt(() -> net().dispatchEvent(ctrlA));
        assertTrue(get(net()::getAreNamesDisplayed));
    }
    
    @Test
    void helpTopicsOpensAWindowThatClosesAlone() throws Exception
    {
        start();
        menu("Help Topics");
        Window help = window("Belief Help Topics");
        // The help text may arrive after the window shows, so its content is polled.
        waitFor(() -> find(help, JEditorPane.class, p -> true).getText().contains("Network file"));
        // Closing only the help window leaves the main window showing.
        edt(() -> help.dispatchEvent(new java.awt.event.WindowEvent(help, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !help.isShowing());
        assertTrue(get(belief::isShowing));
    }
    
    @Test
    void aboutShowsTheImageUntilOk() throws Exception
    {
        start();
        menu("About Belief");
        Window about = window("About Belief");
        // The about dialog shows an image icon 127 pixels wide.
        assertEquals(127, get(() -> find(about, JLabel.class, l -> l.getIcon() != null).getIcon().getIconWidth()));
        press("About Belief", "OK");
        waitFor(() -> !about.isShowing());
    }
    
    @Test
    void runNetworkRefusesBadCountsThenShowsChanges() throws Exception
    {
        start(example().getPath());
        menu("Run Network");
        // An empty count, zero and a non-number are each refused with an error dialog.
        for (String runs: new String[] {"", "0", "ten"})
        {
            type("Run Network", runs);
            press("Run Network", "Okay");
            press("Number of Runs Error", "OK");
        }
        press("Run Network", "Cancel");
        waitFor(() -> showing("Run Network") == null);
        assertFalse(item("Reset Network").isEnabled());
        run("1000", false);
        assertFalse(item("Run Network").isEnabled());
        for (int row = 0; row < 4; ++row)
            assertEquals(node(row).getChange() + "%", lists().getChangeList().get(row));
        assertNotEquals("0%", lists().getChangeList().get(3));
        assertNotEquals(Color.lightGray, node(0).getColor());
    }
    
    @Test
    void minimizeChangeFixesTheGivenWithTheSmallestChange() throws Exception
    {
        start(csv(TWO_GIVENS).getPath());
        run("2000", true);
        Node g1 = node(0), g2 = node(1);
        // After the minimizing run G1 is still opt while G2 has become fixed, with its result
        // equal to its given.
        assertEquals("opt", g1.getGivenDistMutability());
        assertEquals("fixed", g2.getGivenDistMutability());
        assertEquals(g2.getResultDistribution(), g2.getGivenDistribution());
    }
    
    @Test
    void minimizeChangeEndsWhenThereIsNoGoal() throws Exception
    {
        // C's line ends 0,0,0 and carries no goal, so the minimizing run has nothing to meet and G
        // reports 0% change.
        start(csv("2", "0,25,25,G,avg,1,0,100,opt,1,0,1,1", "1,100,25,C,avg,1,0,100,opt,0,0,0",
                  "Default,1,0," + "10,".repeat(10) + "0").getPath());
        run("100", true);
        assertEquals("0%", lists().getChangeList().get(0));
    }
    
    @Test
    void resetRestoresMinimizedGivensAndClearsResults() throws Exception
    {
        start(csv(TWO_GIVENS).getPath());
        run("2000", true);
        menu("Reset Network");
        waitFor(() -> item("Run Network").isEnabled());
        assertFalse(item("Reset Network").isEnabled());
        assertEquals("opt", node(1).getGivenDistMutability());
        // Reset brings back G2's original given of ten bins of 10 and its opt mutability.
        assertEquals(Collections.nCopies(10, 10), node(1).getGivenDistribution());
        for (int row = 0; row < 4; ++row)
        {
            assertEquals("0%", lists().getChangeList().get(row));
            assertEquals(Color.lightGray, node(row).getColor());
        }
    }
    
    @Test
    void doubleClickShowsTheBarGraphOnlyAfterARun() throws Exception
    {
        start(example().getPath());
        mouse(MouseEvent.MOUSE_CLICKED, node(0), 2);
        // Before any run a double-click opens no window titled with the node's name.
        assertNull(get(() -> showing("Rain")));
        run("200", false);
        mouse(MouseEvent.MOUSE_CLICKED, node(0), 2);
        // After a run the double-click opens a window titled "Rain", which OK closes.
        press("Rain", "OK");
        waitFor(() -> showing("Rain") == null);
    }
}
