package com.dorvatra.app.fragments
