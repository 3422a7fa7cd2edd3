package com.nl.localservice.activity.government;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nl.localservice.bean.ServiceBean;

class ServiceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GovFragment owner;
  
  ServiceItemClickListener(GovFragment paramGovFragment)
  {
    this.owner = paramGovFragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // the last position is the list footer
    if (paramInt == this.owner.serviceBeans.size() + 1) {
      return;
    }
    Intent localIntent = new Intent(this.owner.getActivity(), ServiceDetailActivity.class);
    // Position p maps to serviceBeans index p - 1, because position 0 comes before the first item.
    localIntent.putExtra("id", String.valueOf(((ServiceBean)this.owner.serviceBeans.get(paramInt - 1)).getId()));
    this.owner.startActivity(localIntent);
  }
}
