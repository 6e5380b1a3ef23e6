/*
 * Picks indexes in proportion to given weights by the alias method. The constructor fills one
 * acceptance probability and one alias per index. Each next call then takes two random draws and
 * no search.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

public final class WeightedRandom {
    private final Random random;
    private final double[] probabilities;
    private final int[] aliases;

    public WeightedRandom(List<Double> weights) {
        this(weights, new Random());
    }

    /**
     * For weights 0.75 and 0.25, column 1 stores 0.5 with alias 0, so index 0 comes out 1/2 + 1/2
     * * 1/2 = 3/4 of the time.
     */
    public int next() {
        // 从均匀分布中随机抽取一列下标
        int column = random.nextInt(probabilities.length);
        // 按照该列概率值的大小，随机选择下标值或预设值作为结果
        boolean coinToss = random.nextDouble() < probabilities[column];
        return coinToss ? column : aliases[column];
    }

    public WeightedRandom(List<Double> probabilities, Random random) {
        // Null weights or a null Random throw NullPointerException, and an empty list throws
        // IllegalArgumentException, before any table is allocated.
        if (probabilities == null || random == null) {
            throw new NullPointerException();
        }
        if (probabilities.size() == 0) {
            throw new IllegalArgumentException("Probability vector must be nonempty.");
        }

        this.probabilities = new double[probabilities.size()];
        this.aliases = new int[probabilities.size()];
        this.random = random;

        // Each column holds 1/n of the mass: a below-average weight is scaled by n into its own
        // column, its shortfall is taken from a larger weight, and that weight is filed again by
        // its reduced value.
        double average = 1.0 / probabilities.size();
        probabilities = new ArrayList<Double>(probabilities); // Do not mutate the input argument. 永远不要直接修改输入的对象，故新建一个对象。

        Deque<Integer> smaller = new ArrayDeque<Integer>();
        Deque<Integer> larger = new ArrayDeque<Integer>();

        for (int i = 0; i < probabilities.size(); i++) {
            if (probabilities.get(i) >= average) {
                larger.add(i);
            } else {
                smaller.add(i);
            }
        }

        while (!smaller.isEmpty() && !larger.isEmpty()) {
            int less = smaller.removeLast();
            int more = larger.removeLast();

            this.probabilities[less] = probabilities.get(less) * probabilities.size();

            this.aliases[less] = more;

            probabilities.set(more, probabilities.get(more) + probabilities.get(less) - average);

            if (probabilities.get(more) >= 1.0 / probabilities.size()) {
                larger.add(more);
            } else {
                smaller.add(more);
            }
        }

        // Indexes left on either stack fill a whole column, so they get probability 1.0 and never
        // use their alias; with weights 0.5 and 0.5 both end up here.
        while(!smaller.isEmpty()) {
            this.probabilities[smaller.removeLast()] = 1.0;
        }
        while (!larger.isEmpty()) {
            this.probabilities[larger.removeLast()] = 1.0;
        }
    }
}
