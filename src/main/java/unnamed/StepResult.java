package unnamed;

/**
 * What Scroller.update reports for one frame.
 */
public final class StepResult {

    /**
     * -1 when no cell is chosen. Otherwise the row times the column count plus the column.
     */
    public int index;

    public boolean moved;

    public boolean touching;

}
