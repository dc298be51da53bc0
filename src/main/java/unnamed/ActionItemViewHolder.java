package unnamed;

/**
 * A row with a group of action buttons (like, comment, share) whose taps the list also hears.
 */
public interface ActionItemViewHolder {
    ActionButtonGroup getActionButtonGroup();

    void setShowActions(boolean show);

    void setReadOnly(boolean readOnly);

    void setActionListener(ToggleListener listener);
}
