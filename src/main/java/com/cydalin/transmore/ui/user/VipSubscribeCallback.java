package com.cydalin.transmore.ui.user;
