/*
 * Configuration node with no fields of its own that passes 1 to ConfigNode.
 */
package unnamed;

public class OptionsNode extends ConfigNode {
    public OptionsNode(){
        super(1);
    }
}
