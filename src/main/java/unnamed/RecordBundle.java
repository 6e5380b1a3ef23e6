/*
 * Holds the parsed auto-strategy data as plain getter and setter beans nested three deep: a bundle
 * lists Sections, a Section lists Batches, and a Batch lists Measures. Any list may be null when
 * the source left it out, and an int that is never set stays 0. allSections is the one place that
 * merges both lists, so a caller looping over every strategy should use it rather than read groups
 * and records apart.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto strategies of the ad server (missing from the first commit; AdStrategyCache calls it EcpmResult): for each
 * auto strategy (a Section, titled by its id), its ecpm tables (Batches) and their weighted ecpm gaps (Measures).
 * groups are the inline strategies, records the ones given as file addresses (Section.name = URL). Stored as JSON.
 */
public class RecordBundle {
    private ArrayList<Section> groups;
    private ArrayList<Section> records;

    public ArrayList<Section> getGroups() { return groups; }
    public void setGroups(ArrayList<Section> groups) { this.groups = groups; }
    public ArrayList<Section> getRecords() { return records; }
    public void setRecords(ArrayList<Section> records) { this.records = records; }

    /** Every section, groups first. */
    public List<Section> allSections() {
        // Builds a fresh list on each call, so adding to it or removing from it leaves the
        // bundle's own lists unchanged, though the Section objects are shared. With both lists
        // null the answer is empty, never null; with groups [a, b] and records [c] it is [a, b,
        // c].
        List<Section> all = new ArrayList<>();
        if (groups != null) all.addAll(groups);
        if (records != null) all.addAll(records);
        return all;
    }

    /** One auto strategy: id (title), kind of position (depth), its tables, and the address of its file (name). */
    public static class Section {
        private String title;
        private int depth;
        private String name;
        private ArrayList<Batch> batches;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public int getDepth() { return depth; }
        public void setDepth(int depth) { this.depth = depth; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public ArrayList<Batch> getBatches() { return batches; }
        public void setBatches(ArrayList<Batch> batches) { this.batches = batches; }
    }

    /** One table: its abscissa (index), bid price range (total = high, rank = low), ad platforms and gaps. */
    public static class Batch {
        private int index;
        private int total;
        /**
         * A table covering bids from 50 to 200 has rank 50 and total 200.
         */
        private int rank;
        private List<String> labels;
        private ArrayList<Measure> measures;

        public int getIndex() { return index; }
        public void setIndex(int index) { this.index = index; }
        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }
        public int getRank() { return rank; }
        public void setRank(int rank) { this.rank = rank; }
        public List<String> getLabels() { return labels; }
        /**
         * The setter copies the given list, so later changes to the caller's list do not reach the
         * batch; null stays null, and the getter returns the stored copy itself.
         */
        public void setLabels(List<String> labels) { this.labels = labels == null ? null : new ArrayList<>(labels); }
        public ArrayList<Measure> getMeasures() { return measures; }
        public void setMeasures(ArrayList<Measure> measures) { this.measures = measures; }
    }

    /** One ecpm gap [start, end] with its ordinate (count) and probability (weight). */
    public static class Measure {
        /**
         * For example, a Measure with start 100, end 200 and weight 0.25 covers ecpm values 100
         * through 200 with probability 0.25.
         */
        private int start;
        private int end;
        private int count;
        private double weight;

        public int getStart() { return start; }
        public void setStart(int start) { this.start = start; }
        public int getEnd() { return end; }
        public void setEnd(int end) { this.end = end; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public double getWeight() { return weight; }
        public void setWeight(double weight) { this.weight = weight; }
    }
}
