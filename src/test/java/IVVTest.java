/*
 * Builds small networks of Node objects in code, runs IVV's doInBackground straight on the test
 * thread, and checks the result distributions, change and colour it leaves on each node. bin,
 * given, child and goal build ten-slot distributions and nodes; run wraps the nodes in a list and
 * passes 2000 as the run count, which each checked result sums to.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The rules of IVV's computation, run on the calling thread over networks built here.
 */
class IVVTest
{
    /**
     * Ten slots, all zero except the chosen one; bin(9, 5) gives nine zeros followed by 5.
     */
    static ArrayList<Integer> bin(int bin, int count)
    {
        ArrayList<Integer> dist = new ArrayList<Integer>(Collections.nCopies(10, 0));
        dist.set(bin, count);
        return dist;
    }
    
    static Node given(ArrayList<Integer> dist)
    {
        Node node = new Node();
        node.setHasGiven(1);
        node.setGivenDistribution(dist);
        return node;
    }
    
    /**
     * Parents are added in the order given.
     */
    static Node child(String operation, Node... parents)
    {
        Node node = new Node();
        node.setOperation(operation);
        node.getParents().addAll(Arrays.asList(parents));
        return node;
    }
    
    /**
     * Changes the node it receives and returns it, so it can wrap a child call directly.
     */
    static Node goal(Node node, ArrayList<Integer> dist)
    {
        node.setHasGoal(1);
        node.setGoalDistribution(dist);
        return node;
    }
    
    static void run(Node... nodes)
    {
        // doInBackground is called directly instead of through execute, so the computation
        // finishes before run returns.
        new IVV(new ArrayList<Node>(Arrays.asList(nodes)), 10, 2000, false, null).doInBackground();
    }
    
    @Test
    void anOptGivenMeetsTheGoalsAndAFixedOneKeepsItsDistribution()
    {
        ArrayList<Integer> even = new ArrayList<Integer>(Collections.nCopies(10, 10));
        Node opt = given(even), fixed = given(even);
        fixed.setGivenDistMutability("fixed");
        Node optGoal = goal(child("avg", opt), bin(9, 5)), fixedGoal = goal(child("avg", fixed), bin(9, 5));
        run(opt, fixed, optGoal, fixedGoal);
        assertEquals(bin(9, 100), opt.getResultDistribution());
        assertEquals(90, opt.getChange());
        // The fixed given keeps its even distribution, reports no change and is drawn pure green,
        // while the opt given moves all 100 counts into bin 9.
        assertEquals(even, fixed.getResultDistribution());
        assertEquals(0, fixed.getChange());
        assertEquals(new Color(0, 255, 0), fixed.getColor());
        assertTrue(opt.getColor().getRed() > opt.getColor().getGreen());
        assertEquals(1f, optGoal.getNormalizedGoalDistribution().get(9));
        assertEquals(2000, optGoal.getResultDistribution().stream().mapToInt(i -> i).sum());
    }
    
    @Test
    void eachOperationCombinesTheParentsWithinTheNodesRange()
    {
        Node low = given(bin(1, 3)), high = given(bin(8, 3)), free = new Node();
        Node sum = child("sum", low, high), min = child("min", low, high), max = child("max", low, high), avg = child("avg", low, high);
        run(low, high, free, sum, min, max, avg);
        // Bins 1 and 8 add to more than the last bin, and the sum lands in bin 9, the top of the
        // range.
        assertEquals(bin(9, 2000), sum.getResultDistribution());
        assertEquals(bin(1, 2000), min.getResultDistribution());
        assertEquals(bin(8, 2000), max.getResultDistribution());
        assertEquals(2000, avg.getResultDistribution().get(4) + avg.getResultDistribution().get(5));
        // A node with no parents and no given still gets counts in every bin, 2000 in all.
        assertFalse(free.getResultDistribution().contains(0));
        assertEquals(2000, free.getResultDistribution().stream().mapToInt(i -> i).sum());
    }
    
    @Test
    void aGivenStaysAsItIsWhenEveryWeightIsZero()
    {
        Node given = given(bin(0, 7));
        // With only bin 0 of the given set, it stays unchanged and reports 0 change even with a
        // goal on bin 9.
        run(given, goal(child("avg", given), bin(9, 1)));
        assertEquals(bin(0, 7), given.getResultDistribution());
        assertEquals(0, given.getChange());
    }
}
