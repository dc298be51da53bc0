/*
 * Plain holder for region geometry and encoding settings; it passes 2 to ConfigNode, and every int
 * field defaults to zero.
 */
package unnamed;

public class RegionNode extends ConfigNode {

    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public int rotation;
    public int frameRate;
    public int bitRate;
    public int keyFrameInterval;

    public RegionNode(){
        super(2);
    }
}
