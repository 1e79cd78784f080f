package com.sellera

val resourceApp by lazy { App.resourceApp }

val preferenceApp by lazy { App.preferenceApp }
