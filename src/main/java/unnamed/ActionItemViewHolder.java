package unnamed;

/**
 * A row with a group of action buttons (like, comment, share) whose taps the list also hears.
 */
public interface ActionItemViewHolder {
    ActionButtonGroup getActionButtonGroup();

    /** The card's header (CardHeaderContracts builds it as a button group too). */
    ActionButtonGroup getHeaderLayout();

    void setShowActions(boolean show);

    void setReadOnly(boolean readOnly);

    void setActionListener(ToggleListener listener);
}
