/*
 * Holds one mutable string in a public field.
 */
package unnamed;

public class TextItem2  {

	public String text;

	public TextItem2(String text) {
		this.text = text;
	}

}
