package com.nl.localservice.activity.government;

import android.view.Gravity;
import android.view.View;

class DrawerToggleClickListener
  implements View.OnClickListener
{
  final GovFragment owner;
  
  DrawerToggleClickListener(GovFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    // The click opens the left drawer, or closes it while any part of it is
    // visible.
    if (!this.owner.dlGovment.isDrawerVisible(Gravity.LEFT))
    {
      this.owner.dlGovment.openDrawer(Gravity.LEFT);
      return;
    }
    this.owner.dlGovment.closeDrawer(Gravity.LEFT);
  }
}
