package com.nl.localservice.activity.government;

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
    // 3 is Gravity.LEFT. The click opens the left drawer, or closes it while any part of it is
    // visible.
    if (!this.owner.dlGovment.isDrawerVisible(3))
    {
      this.owner.dlGovment.openDrawer(3);
      return;
    }
    this.owner.dlGovment.closeDrawer(3);
  }
}
