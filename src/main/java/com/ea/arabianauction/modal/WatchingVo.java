/*
 * Holds a watch-list response in one of two layouts: flat per-category lists under fixed keys, or
 * a generic "Auctions" list grouped by template and then by category. isGenericStructure picks the
 * layout, and a non-empty Auctions list wins. The typed getters either return the flat lists or
 * rebuild typed items from the generic list through getGenericAuctionList, which round-trips each
 * raw item through Gson and stamps its template, type, endpoint and title key. getListCount adds
 * up those getters once and caches the total.
 */
package com.ea.arabianauction.modal;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WatchingVo extends BaseVO{

	/**
	 * The flat layout lists are read by the typed getters only while the Auctions list is null or
	 * empty.
	 */
	@SerializedName("ADPlates")
	@Expose
	private ArrayList<Plate> aDPlates = new ArrayList<Plate>();
	@SerializedName("Cars")
	@Expose
	private ArrayList<Car> cars = new ArrayList<Car>();
	@SerializedName("Properties")
	@Expose
	private ArrayList<Property> properties = new ArrayList<Property>();
	@SerializedName("SpProperties")
	@Expose
	private ArrayList<Property> spProperties = new ArrayList<Property>();
	@SerializedName("Surplus")
	@Expose
	private ArrayList<Surplus> surplus = new ArrayList<Surplus>();
	@SerializedName("Mobiles")
	@Expose
	private ArrayList<Mobile> mobiles = new ArrayList<Mobile>();
	/**
	 * Filled from the JSON key TaxiPlates, although the field and its setter are named uQPlates.
	 */
	@SerializedName("TaxiPlates")
	@Expose
	private ArrayList<Plate> uQPlates = new ArrayList<Plate>();
	@SerializedName("FujPlates")
	@Expose
	private ArrayList<Plate> fujPlates = new ArrayList<Plate>();
	@SerializedName("RAKPlates")
	@Expose
	private ArrayList<Plate> rakPlates = new ArrayList<Plate>();
	@SerializedName("ShjPlates")
	@Expose
	private ArrayList<Plate> shjPlates = new ArrayList<Plate>();

	/**
	 * Any entry here switches getPlates, getCars, getProperties, getSurplus and getMobiles to the
	 * generic layout.
	 */
	@SerializedName("Auctions")
	@Expose
	private ArrayList<AuctionsWatchList> auctionItemLists = new ArrayList<>();

	@Expose
	private Integer RefreshInterval;
	@Expose
	private Integer myBidsCount;
	@Expose
	private Integer watchingCount;
	@Expose
	private Integer myWonCount;

	/**
	 * -1 means the total has not been computed yet; it is assigned only in getListCount, so
	 * setters called after the first count do not change it.
	 */
	private int auctionListCount = -1;

	// Tags each item with the numeric auction type of its list
	public void updateAuctionInfo() {
		// Only the flat lists are tagged here; spProperties and the generic-layout items are left
		// alone, because the generic items get their type in getGenericAuctionList.
		for(Plate plate: aDPlates){
			plate.setAuctionType(1);
		}
		for(Plate plate: uQPlates){
			plate.setAuctionType(7);
		}
		for(Plate plate: shjPlates){
			plate.setAuctionType(21);
		}
		for(Plate plate: rakPlates){
			plate.setAuctionType(15);
		}
		for(Plate plate: fujPlates){
			plate.setAuctionType(12);
		}
		for(Car car: cars){
			car.setAuctionType(4);
		}
		for(Property property: properties){
			property.setAuctionType(9);
		}
		for(Mobile mobile: mobiles){
			mobile.setAuctionType(3);
		}
		for(Surplus surplus: surplus){
			surplus.setAuctionType(5);
		}

	}

	/**
	 * 
	 * @return
	 * The RefreshInterval
	 */
	public Integer getRefreshInterval() {
		return RefreshInterval;
	}

	/**
	 * 
	 * @param RefreshInterval
	 * The RefreshInterval
	 */
	public void setRefreshInterval(Integer RefreshInterval) {
		this.RefreshInterval = RefreshInterval;
	}

	/**
	 * 
	 * @return
	 * The myBidsCount
	 */
	public Integer getMyBidsCount() {
		return myBidsCount;
	}

	/**
	 * 
	 * @param myBidsCount
	 * The myBidsCount
	 */
	public void setMyBidsCount(Integer myBidsCount) {
		this.myBidsCount = myBidsCount;
	}


	/**
	 * 
	 * @return
	 * The aDPlates
	 */
	public ArrayList<Plate> getaDPlates() {
		return aDPlates;
	}

	/**
	 * 
	 * @param aDPlates
	 * The aDPlates
	 */
	public void setaDPlates(ArrayList<Plate> aDPlates) {
		this.aDPlates = aDPlates;
	}

	/**
	 * 
	 * @param cars
	 * The Cars
	 */
	public void setCars(ArrayList<Car> cars) {
		this.cars = cars;
	}


	/**
	 * Always reads the flat lists, even in the generic layout, and returns a fresh list with
	 * properties first and spProperties after them.
	 */
	public ArrayList<Property> getCombineProperties() {
		ArrayList<Property> combinedProp = new ArrayList<>();
		combinedProp.addAll(properties);
		combinedProp.addAll(spProperties);
		return combinedProp;
	}

	/**
	 * The generic layout uses template 1; the flat layout concatenates AD, RAK, UQ, Fuj and Shj
	 * plates in that order into a new list.
	 */
	public ArrayList<Plate> getPlates(){
		ArrayList<Plate> plateItems = new ArrayList<>();
		if(isGenericStructure()){
			ArrayList<AuctionBaseVO> listCombined = getGenericAuctionList(1);
			for (int i = 0; i < listCombined.size(); i++) {
				plateItems.add((Plate) listCombined.get(i));
			}
		} else {
			plateItems.addAll(aDPlates);
			plateItems.addAll(rakPlates);
			plateItems.addAll(uQPlates);
			plateItems.addAll(fujPlates);
			plateItems.addAll(shjPlates);
		}
		return plateItems;
	}

	/**
	 * In the flat layout the backing list itself is returned, so caller changes show here; in the
	 * generic layout a new list is rebuilt on every call, and edits to it are lost.
	 */
	public ArrayList<Car> getCars() {
		if(isGenericStructure()){
			ArrayList<Car> carItems = new ArrayList<>();
			ArrayList<AuctionBaseVO> listCombined = getGenericAuctionList(4);
			for (int i = 0; i < listCombined.size(); i++) {
				carItems.add((Car) listCombined.get(i));
			}
			return carItems;
		}
		return cars;
	}

	public ArrayList<Property> getProperties() {
		if(isGenericStructure()){
			ArrayList<Property> propItems = new ArrayList<>();
			ArrayList<AuctionBaseVO> listCombined = getGenericAuctionList(9);
			for (int i = 0; i < listCombined.size(); i++) {
				propItems.add((Property) listCombined.get(i));
			}
			return propItems;
		}
		return properties;
	}

	/**
	 * Unlike getCars, the flat branch returns a copy, so adding to or removing from the result
	 * never changes the surplus field.
	 */
	public ArrayList<Surplus> getSurplus() {
		if(isGenericStructure()){
			ArrayList<Surplus> surpItems = new ArrayList<>();
			ArrayList<AuctionBaseVO> listCombined = getGenericAuctionList(5);
			for (int i = 0; i < listCombined.size(); i++) {
				surpItems.add((Surplus) listCombined.get(i));
			}
			return surpItems;
		}
		ArrayList<Surplus> combinedArray = new ArrayList<>();
		combinedArray.addAll(surplus);
		return combinedArray;
	}
	/**
	 * Generic mobiles come from template 11, a separate value from the auction type 3 that
	 * updateAuctionInfo sets on flat mobiles.
	 */
	public ArrayList<Mobile> getMobiles() {
		if(isGenericStructure()){
			ArrayList<Mobile> mobileItems = new ArrayList<>();
			ArrayList<AuctionBaseVO> listCombined = getGenericAuctionList(11);
			for (int i = 0; i < listCombined.size(); i++) {
				mobileItems.add((Mobile) listCombined.get(i));
			}
			return mobileItems;
		}
		return mobiles;
	}

	public boolean isGenericStructure(){
		if(auctionItemLists != null && auctionItemLists.size() > 0){
			return true;
		}
		return false;
	}

	public void setProperties(ArrayList<Property> properties) {
		this.properties = properties;
	}

	public void setSurplus(ArrayList<Surplus> surplus) {
		this.surplus = surplus;
	}

	public void setMobiles(ArrayList<Mobile> mobiles) {
		this.mobiles = mobiles;
	}

	public void setuQPlates(ArrayList<Plate> uQPlates) {
		this.uQPlates = uQPlates;
	}

	public Integer getWatchingCount() {
		return watchingCount;
	}

	public void setWatchingCount(Integer watchingCount) {
		this.watchingCount = watchingCount;
	}

	public ArrayList<Plate> getFujPlates() {
		return fujPlates;
	}

	public void setFujPlates(ArrayList<Plate> fujPlates) {
		this.fujPlates = fujPlates;
	}

	public ArrayList<Plate> getRakPlates() {
		return rakPlates;
	}

	public void setRakPlates(ArrayList<Plate> rakPlates) {
		this.rakPlates = rakPlates;
	}

	public ArrayList<Plate> getShjPlates() {
		return shjPlates;
	}

	public void setShjPlates(ArrayList<Plate> shjPlates) {
		this.shjPlates = shjPlates;
	}

	public Integer getMyWonCount() {
		return myWonCount;
	}

	public void setMyWonCount(Integer myWonCount) {
		this.myWonCount = myWonCount;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<AuctionBaseVO> getGenericAuctionList(int auctionTemplate){
		ArrayList<AuctionBaseVO> listCombined = new ArrayList<>();
        String jsonItemValue;
		if(auctionItemLists != null){
			for(AuctionsWatchList auctionsItems : auctionItemLists){
                if(auctionsItems.getAuctionTemplate() == auctionTemplate){
                    for(AuctionsWatchTypes auctionsItemCatType : auctionsItems.getAuctionsWatchTypes()){
                        ArrayList<?> listAuctionItems = auctionsItemCatType.getAuctionBaseItems();
                        for(int i = 0; i < listAuctionItems.size(); i++){
                            try{
                                // Whatever object type the raw item has, serializing it to JSON
                                // and parsing it back with the template's class gives a typed
                                // subclass instance that callers can cast.
                                Gson gsonObj = new Gson();
                                jsonItemValue = gsonObj.toJson(listAuctionItems.get(i));
                                AuctionBaseVO auctionItem = new AuctionBaseVO();
                                // Re-parse the raw item into the class matching its template id
                                switch (auctionTemplate) {
                                case 1:
                                    auctionItem = gsonObj.fromJson(jsonItemValue, Plate.class);
                                    break;
                                case 4:
                                    auctionItem = gsonObj.fromJson(jsonItemValue, Car.class);
                                    break;
                                case 5:
                                    auctionItem = gsonObj.fromJson(jsonItemValue, Surplus.class);
                                    break;
                                case 9:
                                    auctionItem = gsonObj.fromJson(jsonItemValue, Property.class);
                                    break;
                                case 11:
                                    auctionItem = gsonObj.fromJson(jsonItemValue, Mobile.class);
                                    break;
                                }
                                // The template comes from the outer group, while the type,
                                // endpoint and phrase key come from the inner category, so items
                                // of one template can differ in these three fields.
                                auctionItem.setAuctionTemplate(auctionsItems.getAuctionTemplate());
                                auctionItem.setAuctionType(auctionsItemCatType.getType());
                                auctionItem.setEndPointUrl(auctionsItemCatType.getEndPointUrl());
                                auctionItem.setTitlePhraseKey(auctionsItemCatType.getTitlephraseKey());
                                listCombined.add(auctionItem);
                            }catch(Exception e){
                               // A failing item is printed and skipped, and the remaining items
                               // and groups are still processed.
                               e.printStackTrace();
                            }
                        }
                    }
                }
            }
		}
		return listCombined;
	}

	/**
	 * On the first call this sums the five typed getters, which in the generic layout rebuild
	 * every item through Gson; e.g. 2 plates, 1 car, 0 mobiles, 3 properties and 0 surplus give 6,
	 * and later calls return that cached 6. spProperties are not counted, since getProperties does
	 * not include them.
	 */
	public int getListCount(){
		if(auctionListCount == -1){
			auctionListCount = getPlates().size() + getCars().size() + getMobiles().size() + getProperties().size() + getSurplus().size();
		}
		return auctionListCount;
	}
}
