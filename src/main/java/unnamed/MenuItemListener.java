/*
 * Callback that receives the MenuItem whose row was tapped.
 */
package unnamed;

public interface MenuItemListener{

  void onItemClick(MenuItem item);
}
