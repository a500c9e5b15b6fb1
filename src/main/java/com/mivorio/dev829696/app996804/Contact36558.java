/*
 * Shows one fixed contact card built from string resources and lets the user act on it or save it
 * to the device contacts. onCreate reads each field, treats an empty string as absent, reveals
 * only the matching rows and separators, and attaches click handlers that pass the value to
 * ContactActions or CapabilityCheck. The add_contact menu item rebuilds the same fields into a
 * ContactsContract insert intent, calling nextPhoneExtraKey and nextPhoneTypeExtraKey together to
 * fill up to three phone slots, and calling phoneLabelToType to turn each label into a phone type.
 * The content ad banner is requested in onCreate and again from onDelayedAdLoad, and
 * onToolbarSwatchReady tints the row icons once a color is available.
 */
package com.mivorio.dev829696.app996804;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivorio.dev829696.app996804.ads.AdPlacement;

public class Contact36558 extends MivorioActivity {
	
	/**
	 * Static, so one instance is shared by every Contact36558 activity; isParentReachable queries
	 * it.
	 */
	private static FeatureChecker featureChecker = new FeatureChecker(); 
	/**
	 * Set to the add_contact item each time the options menu is inflated; it stays null until
	 * onCreateOptionsMenu has run.
	 */
	private MenuItem addContactItem;
	/**
	 * -1 means not resolved yet; onCreate resolves it only while it still holds that value.
	 */
	int swatchColor = -1;
	private int secondaryColor = -1;
	
	/**
	 * Walks the three phone slots of a contacts insert intent: "" gives PHONE, PHONE gives
	 * SECONDARY_PHONE, and anything else gives TERTIARY_PHONE. A fourth call would return
	 * TERTIARY_PHONE again and overwrite the third number, so callers must stop at three. Pass the
	 * previous result back in, starting from "".
	 */
	private static String nextPhoneExtraKey(String currExtraKey) {
		if (currExtraKey.equals("")) {
			currExtraKey = android.provider.ContactsContract.Intents.Insert.PHONE;
		} else if (currExtraKey.equals(android.provider.ContactsContract.Intents.Insert.PHONE)) {
			currExtraKey = android.provider.ContactsContract.Intents.Insert.SECONDARY_PHONE;
		} else if (currExtraKey.equals(android.provider.ContactsContract.Intents.Insert.SECONDARY_PHONE)) {
			currExtraKey = android.provider.ContactsContract.Intents.Insert.TERTIARY_PHONE;
		} else {
			currExtraKey = android.provider.ContactsContract.Intents.Insert.TERTIARY_PHONE;
		}		
		return currExtraKey;
	}
	
	/**
	 * Mirrors nextPhoneExtraKey step for step for the type keys. Both must be advanced once per
	 * number, so the type put under the returned key belongs to the number put under the matching
	 * phone key.
	 */
	private static String nextPhoneTypeExtraKey(String currExtraKey) {
		if (currExtraKey.equals("")) {
			currExtraKey = android.provider.ContactsContract.Intents.Insert.PHONE_TYPE;
		} else if (currExtraKey.equals(android.provider.ContactsContract.Intents.Insert.PHONE_TYPE)) {
			currExtraKey = android.provider.ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE;
		} else if (currExtraKey.equals(android.provider.ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE)) {
			currExtraKey = android.provider.ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
		} else {
			currExtraKey = android.provider.ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
		}
		return currExtraKey;
	}
	
	/**
	 * Matches the label against the localized work, home, mobile and fax label strings, and the
	 * first match wins. An empty label counts as work, and the fax label maps to TYPE_FAX_WORK.
	 * Any other text returns TYPE_CUSTOM, and callers then put the label string itself as the type
	 * extra instead of an int.
	 */
	private int phoneLabelToType(String label) {
		int retVal = Phone.TYPE_CUSTOM;
		if (label.equals(getString(R.string.contact_us_phone_label_work))) {
			retVal = Phone.TYPE_WORK;
		} else if (label.equals(getString(R.string.contact_us_phone_label_home))) {
			retVal = Phone.TYPE_HOME;
		} else if (label.equals(getString(R.string.contact_us_phone_label_mobile))) {
			retVal = Phone.TYPE_MOBILE;
		} else if (label.equals(getString(R.string.contact_us_phone_label_fax))) {
			retVal = Phone.TYPE_FAX_WORK;
		} else if (label.equals("")) {
			retVal = Phone.TYPE_WORK;
		}
		return retVal;
	}	
        
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Resolves the swatch color only while swatchColor still holds its -1 default.
        if (swatchColor == -1) {
			swatchColor = ColorResolver.resolveColor(this);
		}
        
        setToolbarTitle(R.string.Contact36558_activity_title);        
        String contactName = getString(R.string.Contact36558_title);
        // The title TextView is filled and made visible only when the title string is non-empty.
        if (!contactName.equals("")) {
			TextView contactNameTextView = (TextView)findViewById(R.id.title);
			if (contactNameTextView != null) {
				contactNameTextView.setText(contactName);
				contactNameTextView.setVisibility(View.VISIBLE);
			}
        }

        // Each field comes from a string resource, and an empty string means the field is absent.
        // Each has* flag below drives which rows, separators and menu extras appear.
        final String phone1 = getString(R.string.Contact36558_phone1);
        final boolean hasPhone1 = !phone1.equals("");
        final String phone2 = getString(R.string.Contact36558_phone2);
        final boolean hasPhone2 = !phone2.equals("");
        final String phone3 = getString(R.string.Contact36558_phone3);
        final boolean hasPhone3 = !phone3.equals("");
        final String phone4 = getString(R.string.Contact36558_phone4);
        final boolean hasPhone4 = !phone4.equals("");
        
        final String email = getString(R.string.Contact36558_email);
        final boolean hasEmail = !email.equals("");        

        final String website = getString(R.string.Contact36558_website_url);
        final boolean hasWebsite = !website.equals("");   

        final String address = getString(R.string.Contact36558_address_text);
        final boolean hasAddress = !address.equals("");        
                
        final String description = getString(R.string.Contact36558_description);
        final boolean hasDescription = !description.equals("");

        // For each phone, the row is shown only if its layout exists in the inflated view, and a
        // tap passes that number to ContactActions.dialPhone. The phone1 block leaves its icon's
        // visibility unchanged.
        if (hasPhone1) {
			RelativeLayout phoneLayout = (RelativeLayout)findViewById(R.id.phone1Layout);
			TextView phoneTextView = (TextView)findViewById(R.id.phone1);
			TextView phoneLabelTextView = (TextView)findViewById(R.id.phone1Label);
			
            if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
				if (phoneTextView != null) {
        			phoneTextView.setText(phone1);
				}
        		String phoneLabel = getString(R.string.Contact36558_phone1_label);        		
				if (phoneLabelTextView != null) {
        			phoneLabelTextView.setText(phoneLabel);
				}

				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ContactActions.dialPhone(Contact36558.this, phone1);					
					}
				});            
			}
        }
        if (hasPhone2) {
			RelativeLayout phoneLayout = (RelativeLayout)findViewById(R.id.phone2Layout);
			TextView phoneTextView = (TextView)findViewById(R.id.phone2);
			TextView phoneLabelTextView = (TextView)findViewById(R.id.phone2Label);
			ImageView phoneIcon = (ImageView)findViewById(R.id.phone2Icon);
        							   
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
				if (phoneTextView != null) {
        			phoneTextView.setText(phone2);
				}
        		String phoneLabel = getString(R.string.Contact36558_phone2_label);        		
				if (phoneLabelTextView != null) {
        			phoneLabelTextView.setText(phoneLabel);
				}

				// show the icon if this is the first phone listed
				if (phoneIcon != null && !hasPhone1) {
        			phoneIcon.setVisibility(View.VISIBLE);
				}
			
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ContactActions.dialPhone(Contact36558.this, phone2);					
					}
				});            
			}
        }
        if (hasPhone3) {
			RelativeLayout phoneLayout = (RelativeLayout)findViewById(R.id.phone3Layout);
			TextView phoneTextView = (TextView)findViewById(R.id.phone3);
			TextView phoneLabelTextView = (TextView)findViewById(R.id.phone3Label);
			ImageView phoneIcon = (ImageView)findViewById(R.id.phone3Icon);
        							   
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
				if (phoneTextView != null) {
        			phoneTextView.setText(phone3);
				}
        		String phoneLabel = getString(R.string.Contact36558_phone3_label);        		
				if (phoneLabelTextView != null) {
        			phoneLabelTextView.setText(phoneLabel);
				}

				// show the icon if this is the first phone listed
				if (phoneIcon != null && !hasPhone1 && !hasPhone2) {
        			phoneIcon.setVisibility(View.VISIBLE);
				}
			
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ContactActions.dialPhone(Contact36558.this, phone3);					
					}
				});            
			}
        }            
        if (hasPhone4) {
			RelativeLayout phoneLayout = (RelativeLayout)findViewById(R.id.phone4Layout);
			TextView phoneTextView = (TextView)findViewById(R.id.phone4);
			TextView phoneLabelTextView = (TextView)findViewById(R.id.phone4Label);
			ImageView phoneIcon = (ImageView)findViewById(R.id.phone4Icon);
        							   
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
				if (phoneTextView != null) {
        			phoneTextView.setText(phone4);
				}
        		String phoneLabel = getString(R.string.Contact36558_phone4_label);        		
				if (phoneLabelTextView != null) {
        			phoneLabelTextView.setText(phoneLabel);
				}

				// show the icon if this is the first phone listed
				if (phoneIcon != null && !hasPhone1 && !hasPhone2 && !hasPhone3) {
        			phoneIcon.setVisibility(View.VISIBLE);
				}
			
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ContactActions.dialPhone(Contact36558.this, phone4);					
					}
				});            
			}
        }       
        
		// The phone separator appears only when at least one phone row sits above and at least one
		// of email, website or address sits below it.
		if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4) && (hasEmail || hasWebsite || hasAddress)) {
			View phoneSeparator = findViewById(R.id.phoneSeparator);
			if (phoneSeparator != null) {
				phoneSeparator.setVisibility(View.VISIBLE);
			}
		}
		
        if (hasEmail) {
			RelativeLayout emailLayout = (RelativeLayout)findViewById(R.id.emailLayout);
			TextView emailTextView = (TextView)findViewById(R.id.email);

			if (emailLayout != null) {
				emailLayout.setVisibility(View.VISIBLE);
				if (emailTextView != null) {
        			emailTextView.setText(email);
				}        		

				emailLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The two empty strings are passed through as is to
						// ContactActions.sendEmail alongside the address.
						ContactActions.sendEmail(Contact36558.this, email, "", "");					
					}
				});

				// This separator appears only when a website or address row follows the email row.
				if (hasWebsite || hasAddress) {
					View contentSeparator = findViewById(R.id.emailSeparator);
					if (contentSeparator != null) {
						contentSeparator.setVisibility(View.VISIBLE);
					}
				}

			}
        }
		
		if (hasWebsite) {
			RelativeLayout websiteLayout = (RelativeLayout)findViewById(R.id.websiteLayout);
			TextView websiteTextView = (TextView)findViewById(R.id.website);

			if (websiteLayout != null) {
				websiteLayout.setVisibility(View.VISIBLE);
				if (websiteTextView != null) {
        			websiteTextView.setText(website);
				}        		

				websiteLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    // CapabilityCheck.openExternalUrl can throw ActivityNotFoundException,
					    // which is turned into a short toast here so the tap does not crash the
					    // activity.
					    try {
						CapabilityCheck.openExternalUrl(Contact36558.this, website);					
					    } catch(ActivityNotFoundException e) {
						Toast.makeText(Contact36558.this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					    }
					}
				});

				// This separator appears only when an address row follows the website row.
				if (hasAddress) {
					View contentSeparator = findViewById(R.id.websiteSeparator);
					if (contentSeparator != null) {
						contentSeparator.setVisibility(View.VISIBLE);
					}
				}

			}
		}
		
        if (hasAddress) {
			RelativeLayout addressLayout = (RelativeLayout)findViewById(R.id.addressLayout);
			TextView addressTextView = (TextView)findViewById(R.id.addressText);

			if (addressLayout != null) {
				addressLayout.setVisibility(View.VISIBLE);
				if (addressTextView != null) {
        			// The address resource is HTML, so it is rendered with Html.fromHtml rather
        			// than shown as raw markup.
        			addressTextView.setText(Html.fromHtml(address));
				}        		
				
				// Read once at setup. A non-empty value makes the tap use the coordinates instead
				// of the address text.
				final String coordinates = getString(R.string.Contact36558_address_coordinates);

				addressLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The map label is the contact title. If the title is empty, it falls back
						// to the plain text of the HTML address.
						String addrString = contactName;
						if (addrString.equals("")) {
							addrString = Html.fromHtml(address).toString();
						}						
						if (!coordinates.equals("")) {
							ContactActions.showMapAtCoordinates(Contact36558.this, coordinates, addrString);
						} else {
							ContactActions.showMapAtAddress(Contact36558.this, Html.fromHtml(address).toString(), addrString);
						}
					}
				});
			}
		}				
		
		if (hasDescription) {
			TextView descriptionTextView = (TextView)findViewById(R.id.description);
			View descSeparator = findViewById(R.id.descriptionSeparator);
			
			// The description separator is needed only when at least one earlier row is present,
			// so a card with only a description shows no separator.
			if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4 || hasEmail || hasWebsite || hasAddress) && descSeparator != null) {
				descSeparator.setVisibility(View.VISIBLE);
			}			
			if (descriptionTextView != null) {
				descriptionTextView.setVisibility(View.VISIBLE);
				descriptionTextView.setText(Html.fromHtml(description));
			}
		}				
		

             LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
             // Requests the content banner into contentAdLayout. onDelayedAdLoad makes the same
             // call again later.
             AdBannerLoader.loadBanner(this, contentAdLayout, AdPlacement.CONTENT);        
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.contact_us_options_menu, menu);
		// Keeps a reference to the inflated add_contact item. The base class still handles the
		// rest of menu creation.
		addContactItem = menu.findItem(R.id.add_contact);	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
        // Repeats the banner request from onCreate when the base class signals a delayed ad load.
        LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, contentAdLayout, AdPlacement.CONTENT);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.add_contact:
	
			// numPhone counts only phones 1 to 3, and the phone4 check below reads it.
			int numPhone = 0;
			// Both keys start as "", so the first phone found takes the primary PHONE and
			// PHONE_TYPE slots, whichever resource it comes from.
			String lastUsedPhoneExtraKey = "";
			String lastUsedPhoneTypeExtraKey = "";
	
			Intent addContactIntent;
			addContactIntent = new Intent(android.provider.ContactsContract.Intents.Insert.ACTION, android.provider.ContactsContract.Contacts.CONTENT_URI);
			
			// do we have a title?
			final String contactName = getString(R.string.Contact36558_activity_title);
			if (!contactName.equals("")) {
				addContactIntent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, contactName);
				addContactIntent.putExtra(android.provider.ContactsContract.Intents.Insert.COMPANY, contactName);
			}	
			
			// do we have a phone1
	        String phone = getString(R.string.Contact36558_phone1);
	        if (!phone.equals("")) {
	        	numPhone++;
	        	String phone1Label = getString(R.string.Contact36558_phone1_label);
	        	// Advances both keys together so the number and its type share a slot.
	        	lastUsedPhoneExtraKey = nextPhoneExtraKey(lastUsedPhoneExtraKey);
				lastUsedPhoneTypeExtraKey = nextPhoneTypeExtraKey(lastUsedPhoneTypeExtraKey);		
	        	addContactIntent.putExtra(lastUsedPhoneExtraKey, phone);
	        	int phoneType = phoneLabelToType(phone1Label);
	        	// A recognized label is stored as an int phone type, and any other label as its
	        	// own text.
	        	if (phoneType != Phone.TYPE_CUSTOM) {
	    			addContactIntent.putExtra(lastUsedPhoneTypeExtraKey, phoneType);
	        	} else {
	    			addContactIntent.putExtra(lastUsedPhoneTypeExtraKey, phone1Label);
	        	}
	        } 
			
			// do we have a phone2
	        phone = getString(R.string.Contact36558_phone2);
	        if (!phone.equals("")) {
	        	numPhone++;
	        	String phone2Label = getString(R.string.Contact36558_phone2_label);
	        	lastUsedPhoneExtraKey = nextPhoneExtraKey(lastUsedPhoneExtraKey);
				lastUsedPhoneTypeExtraKey = nextPhoneTypeExtraKey(lastUsedPhoneTypeExtraKey);
			    addContactIntent.putExtra(lastUsedPhoneExtraKey, phone);
				int phoneType = phoneLabelToType(phone2Label);
	        	if (phoneType != Phone.TYPE_CUSTOM) {
	    			addContactIntent.putExtra(lastUsedPhoneTypeExtraKey, phoneType);
	        	} else {
	    			addContactIntent.putExtra(lastUsedPhoneTypeExtraKey, phone2Label);
	        	}
	        } 

			// do we have a phone3
	        phone = getString(R.string.Contact36558_phone3);
	        if (!phone.equals("")) {
	        	numPhone++;
	        	String phone3Label = getString(R.string.Contact36558_phone3_label);
	        	lastUsedPhoneExtraKey = nextPhoneExtraKey(lastUsedPhoneExtraKey);
				lastUsedPhoneTypeExtraKey = nextPhoneTypeExtraKey(lastUsedPhoneTypeExtraKey);
			    addContactIntent.putExtra(lastUsedPhoneExtraKey, phone);
	        	int phoneType = phoneLabelToType(phone3Label);
	        	if (phoneType != Phone.TYPE_CUSTOM) {
	    			addContactIntent.putExtra(lastUsedPhoneTypeExtraKey, phoneType);
	        	} else {
	    			addContactIntent.putExtra(lastUsedPhoneTypeExtraKey, phone3Label);
	        	}
	        } 
	
			// we can only save 3 phone numbers.. so if we currently don't have 3 add the 4th (if there is one)
			if (numPhone < 3) {
				// do we have a phone4
				phone = getString(R.string.Contact36558_phone4);
				if (!phone.equals("")) {
					String phone4Label = getString(R.string.Contact36558_phone4_label);
					lastUsedPhoneExtraKey = nextPhoneExtraKey(lastUsedPhoneExtraKey);
					lastUsedPhoneTypeExtraKey = nextPhoneTypeExtraKey(lastUsedPhoneTypeExtraKey);
					addContactIntent.putExtra(lastUsedPhoneExtraKey, phone);
					int phoneType = phoneLabelToType(phone4Label);
		        	if (phoneType != Phone.TYPE_CUSTOM) {
		    			addContactIntent.putExtra(lastUsedPhoneTypeExtraKey, phoneType);
		        	} else {
		    			addContactIntent.putExtra(lastUsedPhoneTypeExtraKey, phone4Label);
		        	}
				}
			}	
			
			// do we have an email
	        String email = getString(R.string.Contact36558_email);
	        if (!email.equals("")) {
	        	addContactIntent.putExtra(android.provider.ContactsContract.Intents.Insert.EMAIL, email);
	        	// The email is always saved with type work.
	        	addContactIntent.putExtra(android.provider.ContactsContract.Intents.Insert.EMAIL_TYPE, Email.TYPE_WORK);
	        } 
			
			// do we have an address
	        String address = getString(R.string.Contact36558_address_text);
	        if (!address.equals("")) {
	        	// The HTML address is converted to plain text before it goes in the postal field,
	        	// which is always saved with type work.
	        	addContactIntent.putExtra(android.provider.ContactsContract.Intents.Insert.POSTAL, Html.fromHtml(address).toString());
	        	addContactIntent.putExtra(android.provider.ContactsContract.Intents.Insert.POSTAL_TYPE, StructuredPostal.TYPE_WORK);
	        } 
	        
			// If no app handles the insert action, a toast is shown instead of crashing. The item
			// still counts as handled.
			try {
				startActivity(addContactIntent);
			} catch(ActivityNotFoundException e) {
				Toast.makeText(Contact36558.this, R.string.contacts_app_not_available, Toast.LENGTH_SHORT).show();
			}  			
	
			return true;            	
		default:
			// Any other item goes to the base class.
			return super.onOptionsItemSelected(item);
		}
	}
        
    @Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Contact36558_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Contact";
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Reads the parent class names from the activity_000_classes array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() { return false; }
	
	@Override
	protected boolean isParentReachable() {
		// Whether the parent is reachable depends on the shared featureChecker reporting
		// "material" as supported for this activity.
		return featureChecker.isSupported(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
    
	@Override
	protected boolean getHandleCustomWindowColor() { return false; }	     

	@Override
    protected void setContentView() {
		// Supplies the layout whose ids onCreate, onToolbarSwatchReady and the ad loader look up.
		setContentView(R.layout.contact_us_main);
    }
	
	@Override
	protected void onToolbarSwatchReady(int vibrantColor, int mutedColor) {
		// A vibrantColor of 0 is treated as no color, so the icons keep their default tint.
		// Otherwise every row icon found is tinted with SRC_IN, so the color replaces the icon's
		// own colors while its shape is kept, including icons onCreate left in their layout
		// visibility.
		if (vibrantColor != 0) {
			ImageView rowIcon = (ImageView)findViewById(R.id.phone1Icon);
			if (rowIcon != null) {
				rowIcon.setColorFilter(vibrantColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			rowIcon = (ImageView)findViewById(R.id.phone2Icon);
			if (rowIcon != null) {
				rowIcon.setColorFilter(vibrantColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			rowIcon = (ImageView)findViewById(R.id.phone3Icon);
			if (rowIcon != null) {
				rowIcon.setColorFilter(vibrantColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			rowIcon = (ImageView)findViewById(R.id.phone4Icon);
			if (rowIcon != null) {
				rowIcon.setColorFilter(vibrantColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			rowIcon = (ImageView)findViewById(R.id.emailIcon);
			if (rowIcon != null) {
				rowIcon.setColorFilter(vibrantColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			rowIcon = (ImageView)findViewById(R.id.websiteIcon);
			if (rowIcon != null) {
				rowIcon.setColorFilter(vibrantColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			rowIcon = (ImageView)findViewById(R.id.addressIcon);
			if (rowIcon != null) {
				rowIcon.setColorFilter(vibrantColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
		}
	}	

}
