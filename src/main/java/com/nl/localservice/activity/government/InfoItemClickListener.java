/*
 * Handles taps in the left category list by selecting the tapped category and showing its
 * subcategories in the right list.
 */
package com.nl.localservice.activity.government;

import android.view.View;
import android.widget.AdapterView;

class InfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GovFragment owner;
  
  InfoItemClickListener(GovFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position 0 is the header, so item i sits at position i + 1
    if (position == 0) {
      return;
    }
    // Marks only the tapped category with type 1 and every other with 0, then gives the list back
    // to the adapter to redraw.
    for (int i = 0; i < this.owner.serviceInfoBeans.size(); i++)
    {
      if (i == position - 1) {
        this.owner.serviceInfoBeans.get(i).setType(1);
      } else {
        this.owner.serviceInfoBeans.get(i).setType(0);
      }
    }
    this.owner.serviceInfoAdapter.setItems(this.owner.serviceInfoBeans);
    this.owner.childrenBeans = this.owner.serviceInfoBeans.get(position - 1).getChildren();
    this.owner.childInfoAdapter.setItems(this.owner.childrenBeans);
  }
}
