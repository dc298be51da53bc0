/*
 * Mutable load-more state that an adapter shares with its row holder; it starts as NONE.
 */
package unnamed;

public class LoadMoreStateHolder {

	public static enum State {
		NONE, LOADING, LOADED_ERROR, NO_MORE
	}

	private State state = State.NONE;

	public void setState(State state) {
		this.state = state;
	}

	public State getState() {
		return state;
	}

}
