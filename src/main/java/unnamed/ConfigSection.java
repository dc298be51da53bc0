/*
 * Configuration node that passes 3 to ConfigNode and creates one OptionsNode and one RegionNode on
 * construction.
 */
package unnamed;

public class ConfigSection extends ConfigNode {
    public OptionsNode options;
    public RegionNode region;

    public ConfigSection() {
        super(3);
        options = new OptionsNode();
        region = new RegionNode();
    }
}
