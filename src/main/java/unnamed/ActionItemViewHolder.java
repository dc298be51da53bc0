package unnamed;

/**
 * A row with a group of action buttons (like, comment, share) whose taps the list also hears.
 */
public interface ActionItemViewHolder {
    ActionButtonGroup getActionButtonGroup();
}
