/*
 * Opens ServiceDetailActivity for a tapped service, passing the service id as the "id" extra.
 */
package com.nl.localservice.activity.government;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ServiceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GovFragment owner;
  
  ServiceItemClickListener(GovFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // the last position is the list footer
    if (position == this.owner.serviceBeans.size() + 1) {
      return;
    }
    Intent intent = new Intent(this.owner.getActivity(), ServiceDetailActivity.class);
    // The header takes position 0, so position p maps to serviceBeans index p - 1; for example,
    // tapping position 3 opens the third service.
    intent.putExtra("id", String.valueOf(this.owner.serviceBeans.get(position - 1).getId()));
    this.owner.startActivity(intent);
  }
}
